package app.schedule;

/**
 * Told when an event has been scheduled: null once it is stored, else the failure.
 */
public interface ScheduleCallback {
    void onSchedule(Exception error);
}
