package auth

import app.security.StringDecryptor
import com.google.firebase.auth.FirebaseAuth
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Modes 0 and 1 wrap a FirebaseAuth and register a listener on it. Mode 2 wraps a publisher and
 * only keeps the sink.
 */
class AuthListenerBridge : e6.i_2 {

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
    constructor(publisher: e6.j_2) {
        this.mode = 2
        this.target = publisher
        publisher.a(this)
    }

    override fun a(arguments: Any?, sink: e6.h_2?) {
        when (mode) {
            0 -> {
                val map = HashMap<String, Any?>()
                val auth = target as FirebaseAuth
                val app = auth.a
                app.a()
                map[StringDecryptor.decrypt("xzuz")] = app.b
                val active = AtomicBoolean(true)
                val listener = StringTriple(active, map, sink)
                // Stored before the listener is added so that b can later remove this exact
                // instance.
                pendingListener = listener
                auth.d.add(listener)
                // The queued task on auth.A gets the same listener instance that was just added.
                auth.A.execute(y3.v_2(5, auth, listener, false))
            }

            1 -> {
                val map = HashMap<String, Any?>()
                val auth = target as FirebaseAuth
                val app = auth.a
                app.a()
                map[StringDecryptor.decrypt("xzuz")] = app.b
                val active = AtomicBoolean(true)
                val listener = AuthChangeListener(active, map, sink)
                pendingListener = listener
                auth.b.add(listener)
                auth.A.execute(G.f_2(7, auth, listener, false))
            }

            else -> {
                // release and sendEvent read this field as e6.h_2.
                pendingListener = sink
            }
        }
    }

    /**
     * Removes only the listener registered by a. A repeat call does nothing because the field is
     * cleared.
     */
    override fun b(arguments: Any?) {
        when (mode) {
            0 -> {
                val listener = pendingListener as StringTriple?
                if (listener != null) {
                    (target as FirebaseAuth).d.remove(listener)
                    pendingListener = null
                }
            }

            1 -> {
                val listener = pendingListener as AuthChangeListener?
                if (listener != null) {
                    (target as FirebaseAuth).b.remove(listener)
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
        val callback = pendingListener as e6.h_2?
        if (callback != null) {
            // getAndSet ensures only the first caller ends the stream, even when calls race.
            if (!callback.a.getAndSet(true)) {
                val owner = callback.b
                // The end signal is sent only while this callback is still the one its owner
                // holds.
                if ((owner.c as AtomicReference<*>).get() === callback) {
                    val channel = owner.d as e6.j_2
                    channel.a.m(channel.b, null)
                }
            }
            // Cleared even when the stream had already ended, so a later release skips straight to
            // detaching.
            pendingListener = null
        }
        (target as e6.j_2).a(null)
    }

    fun sendEvent(map: Map<String, Any?>, s: String?) {
        val callback = pendingListener as e6.h_2?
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

            callback.b(event)
        }
    }
}
