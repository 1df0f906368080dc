/*
 * Pairs a controller with a timestamp; both are final and fixed at construction.
 */
package tasks;

/**
 * A resolver for a capture at a time stamp.
 */
public final class TimedTask {
    public final Object controller;
    public final long timestamp;

    public TimedTask(Object controller, long timestamp) {
        this.controller = controller;
        this.timestamp = timestamp;
    }
}
