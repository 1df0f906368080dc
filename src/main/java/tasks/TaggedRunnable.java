/*
 * Holds a kind, a target and an argument, all final and set once by the constructor, for running
 * as a Runnable.
 */
package tasks;

/**
 * A task of a session controller (kind 26: a queued request); what it does is not in the first commit.
 */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaggedRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
