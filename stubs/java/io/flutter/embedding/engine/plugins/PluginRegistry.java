// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.PluginRegistry: the plugins attached to one
// engine, one per class.
package io.flutter.embedding.engine.plugins;

import java.util.List;

public interface PluginRegistry {
    /** Attaches the plugin to the engine (and to its activity, if one is attached); a second one of a class is ignored. */
    void add(FlutterPlugin plugin);

    /** The attached plugins, in the order they were added. */
    List<FlutterPlugin> getPlugins();

    /** Detaches every plugin, in the order they were added. */
    void removeAll();
}
