package app.refresh;

/**
 * The ID-token refresh that a SessionHolder schedules on its handler.
 */
public interface RefreshScheduler extends Runnable {
}
