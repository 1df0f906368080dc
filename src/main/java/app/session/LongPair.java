/*
 * Immutable pair of two long values, both fixed by the constructor.
 */
package app.session;

public final class LongPair {
    public static final int RESERVED;
    public final long first;
    public final long second;

    static {
        RESERVED = 0;
        new LongPairBuilder();
    }

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
