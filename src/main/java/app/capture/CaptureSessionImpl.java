/*
 * repository is the SessionRepository that holds this session; subclasses define release.
 */
package app.capture;

/**
 * A camera capture session kept in its repository; release() closes it.
 */
public abstract class CaptureSessionImpl {
    public SessionRepository repository;

    public abstract void release();
}
