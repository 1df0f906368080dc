/*
 * Wraps an android.os.Handler under a class with the same simple name, so the platform type is
 * always written fully qualified here.
 */
package app.tasks;

/**
 * A task loop on a handler: while running, each wake-up posts the run message; lock guards both.
 */
public class Handler {
    public final Object lock = new Object();
    public boolean running;
    public final android.os.Handler handler;

    public Handler(android.os.Handler handler) {
        this.handler = handler;
    }
}
