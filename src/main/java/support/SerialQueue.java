/*
 * One-method interface; implementers start their next queued task from scheduleNext.
 */
package support;

/**
 * Runs its tasks one after another; scheduleNext() starts the next one.
 */
public interface SerialQueue {
    void scheduleNext();
}
