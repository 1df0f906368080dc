/*
 * Mutable value and type, starting at zero and GeoFence.DEFAULT.
 */
package app.session;

public final class TypedLongValueBuilder {
    public long value = 0L;
    public GeoFence type = GeoFence.DEFAULT;
}
