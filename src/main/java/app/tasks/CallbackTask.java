/*
 * A Runnable that carries a kind selector, a target and an argument. All three are final and
 * untyped, so one class can stand for several task kinds.
 */
package app.tasks;

/**
 * A task that tells a session manager of an event (kind 2: an error); what it does is not in the first commit.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public CallbackTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
