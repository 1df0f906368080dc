package auth

import app.security.StringDecryptor
import com.google.firebase.auth.FirebaseAuth
import io.flutter.plugin.common.EventChannel
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Modes 0 and 1 wrap a FirebaseAuth and register a listener on it. Mode 2 wraps a publisher and
 * only keeps the sink.
 */
class AuthListenerBridge : EventChannel.StreamHandler {

    @JvmField
    val mode: Int

    @JvmField
    val target: Any

    @JvmField
    var pendingListener: Any? = null

    constructor(auth: FirebaseAuth, mode: Int) {
        this.mode = mode
        this.target = auth
    }

    /**
     * The mode is set before the publisher receives this handler, so any callback already sees
     * mode 2.
     */
    constructor(publisher: EventChannel) {
        this.mode = 2
        this.target = publisher
        publisher.setStreamHandler(this)
    }

    override fun onListen(arguments: Any?, sink: EventChannel.EventSink?) {
        when (mode) {
            0 -> {
                val map = HashMap<String, Any?>()
                val auth = target as FirebaseAuth
                map[StringDecryptor.decrypt("xzuz")] = auth.app.name
                val active = AtomicBoolean(true)
                val listener = StringTriple(active, map, sink)
                // Stored before the listener is added so that onCancel can later remove this exact
                // instance.
                pendingListener = listener
                // The auth tells the listener at once, on its executor, and on each change after.
                auth.addIdTokenListener(listener)
            }

            1 -> {
                val map = HashMap<String, Any?>()
                val auth = target as FirebaseAuth
                map[StringDecryptor.decrypt("xzuz")] = auth.app.name
                val active = AtomicBoolean(true)
                val listener = AuthChangeListener(active, map, sink)
                pendingListener = listener
                auth.addAuthStateListener(listener)
            }

            else -> {
                // release and sendEvent read this field as the sink.
                pendingListener = sink
            }
        }
    }

    /**
     * Removes only the listener registered by a. A repeat call does nothing because the field is
     * cleared.
     */
    override fun onCancel(arguments: Any?) {
        when (mode) {
            0 -> {
                val listener = pendingListener as StringTriple?
                if (listener != null) {
                    (target as FirebaseAuth).removeIdTokenListener(listener)
                    pendingListener = null
                }
            }

            1 -> {
                val listener = pendingListener as AuthChangeListener?
                if (listener != null) {
                    (target as FirebaseAuth).removeAuthStateListener(listener)
                    pendingListener = null
                }
            }

            else -> {
                pendingListener = null
            }
        }
    }

    // Ends the stream at most once, then detaches this handler from the channel.
    fun release() {
        val callback = pendingListener as EventChannel.EventSink?
        if (callback != null) {
            // The sink ends the stream only once, and only while it is still the stream's active
            // sink, even when calls race.
            callback.endOfStream()
            // Cleared even when the stream had already ended, so a later release skips straight to
            // detaching.
            pendingListener = null
        }
        (target as EventChannel).setStreamHandler(null)
    }

    fun sendEvent(map: Map<String, Any?>, s: String?) {
        val callback = pendingListener as EventChannel.EventSink?
        if (callback != null) {
            val key = StringDecryptor.decrypt("xyw~")
            val p = Pair(key, s)
            val event: Map<String, Any?>

            // An empty map yields a one-entry event. Otherwise a copy is made so the caller's map
            // stays unchanged, and s replaces any value already under the key.
            if (map.isEmpty()) {
                event = mapOf(p)
            } else {
                val copy = LinkedHashMap<String, Any?>(map)
                copy[key] = s
                event = copy
            }

            callback.success(event)
        }
    }
}
