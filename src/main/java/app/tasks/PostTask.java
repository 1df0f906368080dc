/*
 * Wraps one Runnable, fixed at construction, for handing to post2.
 */
package app.tasks;

/**
 * A task to post.
 */
public class PostTask {
    public final Runnable runnable;

    public PostTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
