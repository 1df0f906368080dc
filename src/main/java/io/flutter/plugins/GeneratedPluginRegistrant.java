/*
 * Adds each plugin to the given engine's plugin registry one at a time. Each add sits in its own
 * try block, so an exception from one plugin is logged under TAG and the remaining plugins are
 * still added. The order of the calls is the order in which plugins are attached.
 */
package io.flutter.plugins;

import android.util.Log;

import app.bridge.CertificateCheckPlugin;
import app.io2.MediaPlayerPlugin;

import app.storage.SharedPrefsPlugin;

import io.flutter.embedding.engine.FlutterEngine;

import plugin.channel.MethodChannelHandler;
import plugin.noop.NoOpPlugin;

import sensors.SensorsPlugin;

import share.SharePlugin;

/**
 * Attaches every plugin of the app to the engine, in a fixed order; the engine detaches them when
 * it is destroyed. A plugin that fails to attach is logged and the others still are.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    /**
     * Every call creates new plugin instances, so registering two engines gives each engine its
     * own set.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            // MethodChannelHandler is attached first. A plugin whose setup relies on another
            // plugin must come after it in this sequence.
            flutterEngine.getPlugins().add(new MethodChannelHandler());
        } catch (Exception e) {
            // Only Exception is caught, not Throwable. An Error thrown while attaching therefore
            // still stops the remaining registrations.
            Log.e(TAG, "Error registering plugin MethodChannelHandler", e);
        }
        try {
            flutterEngine.getPlugins().add(new NoOpPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin NoOpPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new SharedPrefsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin SharedPrefsPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new SensorsPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin SensorsPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new CertificateCheckPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin CertificateCheckPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new MediaPlayerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin MediaPlayerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new SharePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin SharePlugin", e);
        }
    }
}
