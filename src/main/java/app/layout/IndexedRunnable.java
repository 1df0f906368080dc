/*
 * A Runnable carrying an untyped target and an int kind, both final and fixed by the constructor.
 */
package app.layout;

/**
 * A task posted for a handler (kind 7: set up a map's marker collections); what it does is not in the first commit.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    /**
     * Kept as passed, with no range check.
     */
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
