// Stand-in for the Flutter engine's io.flutter.plugin.common.PluginRegistry: the listener types that an
// activity-aware plugin registers with its ActivityPluginBinding.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface RequestPermissionsResultListener {
        /** True when this listener handled the request. */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface ActivityResultListener {
        /** True when this listener handled the result. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
