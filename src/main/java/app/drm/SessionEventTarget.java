package app.drm;

import app.source.PeriodId;

/**
 * Where DRM session events go: the window and period.
 */
public class SessionEventTarget {
    public int windowIndex;
    public PeriodId periodId;
}
