package com.zenmebex.internal

import android.util.Log

/**
 * The SDK's status listener that its parts are handed (LicenseValidator, SslPinningEventListener, the session
 * config), written from their calls: [dispatch] by key logs a message or sets the session mode on the listener
 * passed first. (The first commit's class of this name is the SNTP clock, now [SntpClock]: a second class that
 * shared the name.)
 */
class StatusListener {

    /** The session mode that the session config set (route 0). */
    var sessionMode: Any? = null
        private set

    private val log = StringBuilder()

    /** Logs an error of the SDK (ImagePath's sign-in and refresh failures). */
    fun error(message: String) {
        Log.e(TAG, message)
        synchronized(log) { log.append(message).append('\n') }
    }

    /** Logs an event of the SDK (also named `EventLogger`: the certificate pinning's and the licence manager's). */
    fun log(type: LogEvents.Type, data: LogEvents.Data) {
        Log.i(TAG, "$type $data")
        synchronized(log) { log.append(type).append(' ').append(data).append('\n') }
    }

    /** What was logged, for the status-log screen. */
    fun getLogText(): String = synchronized(log) { log.toString() }

    companion object {
        private const val TAG = "StatusListener"

        /**
         * Route = first + second: 3 logs (args: listener, message, -, cause, priority, -) to the Android log;
         * 0 sets the session mode (args: listener, mode).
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
                else -> throw IllegalArgumentException("route ${first + second}")
            }
            return null
        }
    }
}
