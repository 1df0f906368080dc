/*
 * Mutable holder for a LongPair key that starts out null.
 */
package app.session;

public final class KeyWrapperBuilder {
    public LongPair key = null;
}
