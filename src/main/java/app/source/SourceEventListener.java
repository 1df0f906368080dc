/*
 * Every method has an empty default body, so an implementation overrides only the events it cares
 * about. Each call carries the window index and period key, and the load callbacks add the load's
 * info and media data.
 */
package app.source;

import java.io.IOException;

/**
 * Told of a media source's load events; each event has a default that ignores it.
 */
public interface SourceEventListener {
    default void onLoadEvent(int windowIndex, PeriodKey periodKey, LoadEvent event) {
    }

    default void onLoadStarted(int windowIndex, PeriodKey periodKey, LoadInfo loadInfo, MediaData mediaData) {
    }

    default void onLoadCompleted(int windowIndex, PeriodKey periodKey, LoadInfo loadInfo, MediaData mediaData) {
    }

    default void onLoadCanceled(int windowIndex, PeriodKey periodKey, LoadInfo loadInfo, MediaData mediaData) {
    }

    default void onLoadError(int windowIndex, PeriodKey periodKey, LoadInfo loadInfo, MediaData mediaData,
            IOException error, boolean wasCanceled) {
    }

    default void onDownstreamFormatChanged(int windowIndex, PeriodKey periodKey, MediaData mediaData) {
    }
}
