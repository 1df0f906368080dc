/*
 * Checks and requests the audio recording permission for a plugin. hasPermission answers at once
 * when there is no activity or the permission is already held. Otherwise it stores the callback
 * and asks the activity. onRequestPermissionsResult later completes that stored callback.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Asks for the microphone permission through the activity and answers once the user has.
 */
public final class PermissionResultHandler implements PluginRegistry.RequestPermissionsResultListener {
    public interface Callback {
        void onResult(boolean granted);
    }

    public static final int REQUEST_CODE = 1001;

    public Activity activity;
    /**
     * Holds a single waiting callback, and a later hasPermission call made before the answer
     * overwrites it.
     */
    private Callback pending;

    /** Granted already: true at once. Without an activity nothing can ask: false. */
    public void hasPermission(Callback callback) {
        if (activity == null) {
            callback.onResult(false);
        } else if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true);
        } else {
            pending = callback;
            activity.requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, REQUEST_CODE);
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or with no waiting callback, return false so that other
        // listeners can handle them.
        if (requestCode != REQUEST_CODE || pending == null) {
            return false;
        }
        // An empty grantResults counts as denied. The callback is then cleared, so each answer is
        // delivered once.
        pending.onResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        pending = null;
        return true;
    }
}
