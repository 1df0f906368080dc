/*
 * listener is public and starts null, so any code may attach or swap the PlaybackListener.
 */
package analytics;

import analyticsapi.PlaybackListener;

/**
 * The analytics listener.
 */
public class AnalyticsState {
    public PlaybackListener listener;
}
