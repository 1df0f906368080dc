package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FlutterFire core's plugin registry (a Flutter plugin, not served here): each registered plugin's constants for an app. No FlutterFire plugin registers here, so the constants are empty.
 */
public final class FlutterFirebasePluginRegistry {
    private FlutterFirebasePluginRegistry() {
    }

    public static Task<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp app) {
        // Already complete and ignores app, unlike FlutterFire's asynchronous gathering.
        return Tasks.forResult(new HashMap<>());
    }
}
