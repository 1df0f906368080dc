/*
 * Mutable and unchecked: windowIndex starts at 0 and periodId at null.
 */
package app.drm;

import app.source.PeriodKey;

/**
 * Where DRM session events go: the window and period.
 */
public class SessionEventTarget {
    public int windowIndex;
    public PeriodKey periodId;
}
