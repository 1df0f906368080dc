/*
 * A Flutter plugin that registers nothing and holds no state; attaching and detaching do nothing.
 */
package plugin.noop;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class NoOpPlugin implements FlutterPlugin {
    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        // No-op
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        // No-op
    }
}
