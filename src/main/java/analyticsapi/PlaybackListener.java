package analyticsapi;

/**
 * Listens to playback analytics.
 */
public interface PlaybackListener {
}
