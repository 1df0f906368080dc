/*
 * All four fields are final and set only by the constructor; request is kept by reference, so
 * changes to that object show through the task.
 */
package app.drm;

/**
 * A DRM request sent to the session's handler: its id, whether it may be retried, its start time and the request.
 */
public final class RequestTask {
    public final long id;
    public final boolean allowRetry;
    public final long startTimeMs;
    public final Object request;

    public RequestTask(long id, boolean allowRetry, long startTimeMs, Object request) {
        this.id = id;
        this.allowRetry = allowRetry;
        this.startTimeMs = startTimeMs;
        this.request = request;
    }
}
