/*
 * Immutable holder for a single LongPair key, fixed by the constructor.
 */
package app.session;

public final class KeyWrapper {
    public static final int RESERVED;
    public final LongPair key;

    static {
        RESERVED = 0;
        new KeyWrapperBuilder();
    }

    public KeyWrapper(LongPair key) {
        this.key = key;
    }
}
