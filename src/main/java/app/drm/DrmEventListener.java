/*
 * Callbacks return nothing, so a listener cannot refuse an event; an implementer has to provide
 * all five, and each starts with the window index and PeriodKey.
 */
package app.drm;

import app.source.PeriodKey;

/**
 * Told of DRM session events.
 */
public interface DrmEventListener {
    void onDrmSessionAcquired(int windowIndex, PeriodKey periodKey, int state);

    void onDrmKeysLoaded(int windowIndex, PeriodKey periodKey);

    void onDrmSessionManagerError(int windowIndex, PeriodKey periodKey, Exception error);

    void onDrmKeysRestored(int windowIndex, PeriodKey periodKey);

    void onDrmKeysRemoved(int windowIndex, PeriodKey periodKey);
}
