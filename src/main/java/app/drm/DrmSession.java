/*
 * Subclasses must implement onError; drm, provisionRequest and handler are public, mutable and
 * null until assigned.
 */
package app.drm;

import android.os.Handler;

/**
 * A DRM session: its DRM, the pending provisioning request, the handler its requests go to, and onError.
 */
public abstract class DrmSession {
    /**
     * Returns an untyped request object, the kind provisionRequest holds.
     */
    public interface Drm {
        Object newProvisionRequest();
    }

    public Drm drm;
    public Object provisionRequest;
    public Handler handler;

    public abstract void onError(int reason, Exception error);
}
