package capture;

import session.Event;

/**
 * A queue of session events: the number pending, under its lock, and handle().
 */
public abstract class EventQueue {
    public final Object lock = new Object();
    public int pending;

    public abstract void handle(Event event);
}
