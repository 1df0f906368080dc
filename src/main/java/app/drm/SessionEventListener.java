package app.drm;

import app.source.PeriodId;

/**
 * Told of DRM session errors.
 */
public interface SessionEventListener {
    void onSessionError(int windowIndex, PeriodId periodId, Exception error);
}
