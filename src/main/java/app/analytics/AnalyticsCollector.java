/*
 * Subclasses report session errors and load events, each tagged with a window index and a
 * PeriodKey. player and queueTracker are public fields filled from outside.
 */
package app.analytics;

import app.source.LoadEvent;
import app.source.PeriodKey;

/**
 * Collects playback analytics: the player, the media period queue and the session and load events.
 */
public abstract class AnalyticsCollector {
    /**
     * Static, so a tracker needs no enclosing collector; its slots are untyped and start null.
     */
    public abstract static class QueueTracker {
        public Object a;
        public Object b;
        public Object d;
        public Object e;
        public Object f;

        public abstract void r(Object timeline);
    }

    public Object player;
    public QueueTracker queueTracker;

    public abstract void onSessionError(int windowIndex, PeriodKey periodId, Exception error);

    public abstract void onLoadEvent(int windowIndex, PeriodKey periodId, LoadEvent event);
}
