package recorder

import android.content.Context
import audio.RecorderConfig
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import permission.PermissionResultHandler

/**
 * The record plugin's method calls. Each recorder is known by Dart's recorderId: create opens its
 * event stream, start checks the format and starts a capture, stop releases it and answers the
 * output path, cancel also deletes the output, dispose releases the recorder. hasPermission asks
 * for the microphone through the activity.
 */
class RecorderMethodHandler(
    private val permission: PermissionResultHandler,
    private val messenger: BinaryMessenger,
    private val context: Context,
) : MethodChannel.MethodCallHandler {
    /** One created recorder: its event stream and the capture it runs, if any. */
    class Handle(@JvmField val options: DefaultOptions, @JvmField val events: EventChannel) {
        @JvmField
        var capture: AudioCapture? = null
    }

    @JvmField
    val handlers = HashMap<String, Handle>()

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "hasPermission") {
            permission.hasPermission { granted -> result.success(granted) }
            return
        }
        val id = call.argument<String>("recorderId")
        if (id == null) {
            result.error("record", "Call missing mandatory recorderId.", null)
            return
        }
        if (call.method == "create") {
            handlers[id]?.let { release(it, id) }
            val options = DefaultOptions()
            val events = EventChannel(messenger, "com.llfbandit.record/events/$id")
            events.setStreamHandler(options)
            handlers[id] = Handle(options, events)
            result.success(null)
            return
        }
        val handle = handlers[id]
        if (handle == null) {
            result.error("record", "Recorder has not been created or has been disposed.", null)
            return
        }
        when (call.method) {
            "start" -> {
                // Dart's record plugin sends sampleRate and numChannels, 44100 and 2 unless set.
                val config = RecorderConfig(call.argument("path"), call.argument("encoder") ?: "",
                    call.argument("sampleRate") ?: 44100, call.argument("numChannels") ?: 2)
                val capture = AudioCapture(config, handle.options)
                try {
                    // An unknown format is refused before anything starts.
                    capture.createReader()
                } catch (e: Exception) {
                    result.error("record", e.message, null)
                    return
                }
                handle.capture?.release()
                handle.capture = capture
                capture.start()
                result.success(null)
            }
            "stop", "cancel" -> {
                val capture = handle.capture
                handle.capture = null
                if (capture != null) {
                    capture.releaseRequested = call.method == "cancel"
                    capture.release()
                }
                result.success(if (call.method == "stop") capture?.config?.outputFile else null)
            }
            "dispose" -> {
                handlers.remove(id)
                release(handle, id)
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /** Releases the recorder's capture and closes its event stream. */
    fun release(handle: Handle, id: String) {
        handle.capture?.release()
        handle.capture = null
        handle.events.setStreamHandler(null)
    }
}
