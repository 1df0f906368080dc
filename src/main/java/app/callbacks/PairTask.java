/*
 * Stores a kind and two untyped objects; run throws UnsupportedOperationException, so every run of
 * an instance ends with that exception.
 */
package app.callbacks;

/**
 * A task over a capture item and its surface callback; what it does is not in the first commit.
 */
public final class PairTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
