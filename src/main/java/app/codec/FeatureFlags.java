/*
 * Boxed Booleans, so each switch can be null as well as true or false.
 */
package app.codec;

/** The four switches that ValueCodec sends as one list, in this order. */
public final class FeatureFlags {
    public Boolean first;
    public Boolean second;
    public Boolean third;
    public Boolean fourth;
}
