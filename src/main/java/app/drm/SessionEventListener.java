/*
 * A single-method interface, so a lambda can implement it.
 */
package app.drm;

import app.source.PeriodKey;

/**
 * Told of DRM session errors.
 */
public interface SessionEventListener {
    void onSessionError(int windowIndex, PeriodKey periodId, Exception error);
}
