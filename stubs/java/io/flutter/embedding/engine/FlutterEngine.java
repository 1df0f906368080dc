// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine. No Dart code runs: the engine is its
// loopback messenger (DartExecutor) and the registry of the plugins attached to it. destroy() detaches them.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterEngineConnectionRegistry registry;

    public FlutterEngine(Context context) {
        // Unlike the engine's constructor, this one registers no generated plugins; only
        // FlutterFragmentActivity.configureFlutterEngine adds them.
        registry = new FlutterEngineConnectionRegistry(context.getApplicationContext(), dartExecutor);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return registry;
    }

    public FlutterEngineConnectionRegistry getActivityControlSurface() {
        return registry;
    }

    public void destroy() {
        registry.removeAll();
    }
}
