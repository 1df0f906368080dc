/*
 * Connects a Flutter engine and activity to media and recorder handling. Engine attach builds a
 * PermissionResultHandler and a RecorderMethodHandler and routes every method-channel call to the
 * RecorderMethodHandler. Activity attach gives the permission handler the FragmentActivity and
 * registers it for permission results. The detach methods undo these steps in reverse.
 * Configuration-change callbacks reuse the same detach and attach steps.
 */
package app.io2

import recorder.RecorderMethodHandler
import androidx.fragment.app.FragmentActivity
import app.security.StringDecryptor
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import permission.PermissionResultHandler

public class MediaPlayerPlugin : FlutterPlugin, ActivityAware {
    public var channel: MethodChannel? = null

    public var contextHandler: RecorderMethodHandler? = null

    public var binding: ActivityPluginBinding? = null

    public var playerHandler: PermissionResultHandler? = null

    /**
     * Each engine attach creates a fresh handler and RecorderMethodHandler, and the RecorderMethodHandler receives
     * all channel calls.
     */
    public override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val handler = PermissionResultHandler()
        playerHandler = handler

        val contextHandlers = RecorderMethodHandler(handler, binding.binaryMessenger, binding.applicationContext)
        contextHandler = contextHandlers

        // The channel name is decrypted at runtime. The channel sits on the engine's messenger,
        // and `with` returns it once the handler is set.
        channel =
            StringDecryptor
                .getDecryptedString("}~tts")
                .let(block = { namespace ->
                    with(receiver = MethodChannel(binding.binaryMessenger, namespace)) {
                        setMethodCallHandler(contextHandlers)
                        this
                    }
                })
    }

    public override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The handler is unset before the RecorderMethodHandler releases its entries, so no new
        // call arrives during cleanup.
        channel?.setMethodCallHandler(null)
        channel = null

        contextHandler?.apply {
            // Every handler is released before the map is cleared and the RecorderMethodHandler dropped.
            for ((key, value) in handlers) {
                release(value, key)
            }
            handlers.clear()
            contextHandler = null
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.binding = binding
        playerHandler?.apply {
            // The cast throws ClassCastException if the host activity is not a FragmentActivity.
            activity = binding.activity as FragmentActivity
            binding.addRequestPermissionsResultListener(this)
        }
    }

    override fun onDetachedFromActivity() {
        playerHandler?.also { handler ->
            handler.activity = null
            // This uses the binding stored in onAttachedToActivity, so it must run before binding
            // is cleared below.
            binding?.removeRequestPermissionsResultListener(handler)
        }

        binding = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Detaching first removes the listener from the old binding, so it is not registered
        // twice.
        onDetachedFromActivity()
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }
}
