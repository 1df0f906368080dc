/*
 * Calls go in order: start, then any number of post2 calls, then release.
 */
package app.tasks;

/**
 * Runs posted tasks on its own thread between start and release.
 */
public interface TaskExecutor {
    void start();

    void post2(PostTask task);

    void release();
}
