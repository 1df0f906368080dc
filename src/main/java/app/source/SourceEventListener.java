package app.source;

/**
 * Told of media load events.
 */
public interface SourceEventListener {
    void onLoadEvent(int windowIndex, PeriodId periodId, LoadEvent event);
}
