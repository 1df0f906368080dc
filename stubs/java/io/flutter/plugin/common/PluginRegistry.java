// Stand-in for the Flutter engine's io.flutter.plugin.common.PluginRegistry: the listener types that an
// activity-aware plugin registers with its ActivityPluginBinding.
package io.flutter.plugin.common;

public interface PluginRegistry {
    interface RequestPermissionsResultListener {
        /** True when this listener handled the request. */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
