/*
 * Posts a Runnable to another thread; each implementation decides what post's boolean result
 * means.
 */
package app.media;

/**
 * Posts tasks to a thread.
 */
public interface HandlerWrapper {
    boolean post(Runnable task);
}
