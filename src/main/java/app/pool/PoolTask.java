/*
 * A Runnable carrying a pool object and a kind code, both fixed at construction.
 */
package app.pool;

/**
 * A task of a pool (kind 0: feed a waiting slot); what it does is not in the first commit.
 */
public final class PoolTask implements Runnable {
    public final Object pool;
    public final int kind;

    public PoolTask(Object pool, int kind) {
        this.pool = pool;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
