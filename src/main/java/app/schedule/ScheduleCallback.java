package app.schedule;

/**
 * Told when an event has been scheduled.
 */
public interface ScheduleCallback {
}
