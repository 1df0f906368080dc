package com.zenmebex.internal

import android.content.Context
import android.util.Log
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * The SDK's status listener that its parts are handed (LicenseValidator, SslPinningEventListener, the session
 * config), written from their calls: it keeps a text log and the SDK's events, and [dispatch] by key logs a message,
 * sets the session mode or attaches the application context on the listener passed first. (The first commit's class
 * of this name is the SNTP clock, now [SntpClock]: a second class that shared the name.)
 *
 * The SDK object builds it with its coroutine [scope] and the [context] that scope runs in.
 */
class StatusListener(
    val scope: CoroutineScope? = null,
    val context: CoroutineContext? = null,
) {

    /** The session mode that the session config set (route 0). */
    var sessionMode: Any? = null
        private set

    /** The application context the SDK object attached at start-up (route 2). */
    var appContext: Context? = null
        private set

    private val log = StringBuilder()

    /** The id of this run's event session. */
    private val sessionId = UUID.randomUUID().toString()

    /** Logs an error of the SDK (ImagePath's sign-in and refresh failures). */
    fun error(message: String) {
        Log.e(TAG, message)
        synchronized(log) { log.append(message).append('\n') }
    }

    /** Logs [message] under [tag] (the capture widgets, the network log). */
    fun log(tag: String, message: String) {
        Log.i(tag, message)
        synchronized(log) { log.append(tag).append(": ").append(message).append('\n') }
    }

    /** Logs a report of the SDK (the network service's failed A/B-flag fetch). */
    fun report(message: String) = error(message)

    /** Records an event of the SDK with its parameters in the log. */
    fun AnalysisRequest(
        type: clearActionVideos.setAnalyses,
        data: clearActionVideos.AnalysisRequestInitParameters?,
        time: Long = System.currentTimeMillis(),
    ) {
        val event = clearActionVideos(type, data, time)
        synchronized(log) { log.append(event).append('\n') }
    }

    /** Clears the log (the status-log screen's button). */
    fun AnalysisRequest() {
        synchronized(log) { log.setLength(0) }
    }

    /** What was logged, for the status-log screen. */
    fun getLogText(): String = synchronized(log) { log.toString() }

    /** The id of this run's event session (a UUID), which the payloads carry. */
    fun getAnalyses(): String = sessionId

    companion object {
        private const val TAG = "StatusListener"

        /** Hands the log upload's events ([getFolderMeta]) to [listener]'s event log; it takes them all. */
        @JvmStatic
        fun sendLogs(listener: StatusListener, entries: List<clearActionVideos>): Boolean {
            entries.forEach { listener.AnalysisRequest(it.type, it.data, it.mediaSet) }
            return true
        }

        /**
         * Route = first + second: 3 logs (args: listener, message, -, cause, priority, -) to the Android log;
         * 0 sets the session mode (args: listener, mode); 2 attaches the application context (args: listener, context).
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            when (first + second) {
                3 -> {
                    val cause = args[3] as Throwable?
                    val trace = if (cause != null) "\n" + Log.getStackTraceString(cause) else ""
                    Log.println(args[4] as Int, TAG, (args[1] as String?) + trace)
                }
                0 -> (args[0] as StatusListener).sessionMode = args[1]
                2 -> (args[0] as StatusListener).appContext = args[1] as Context
                else -> throw IllegalArgumentException("route ${first + second}")
            }
            return null
        }
    }
}
