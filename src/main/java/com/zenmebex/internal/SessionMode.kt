/*
 * DEFAULT is the only mode, so fromKey returns it for that name in any case, such as "default" or
 * "Default", and returns null for every other key.
 */
package com.zenmebex.internal

/**
 * The session mode that the server's A/B flags name by key and the session config hands the status listener
 * (written from SessionConfig.applyFlags, which falls back to [DEFAULT] for a key it does not know).
 */
enum class SessionMode {
    DEFAULT;

    companion object {
        /** The mode whose name is [key] (ignoring case), or null. */
        fun fromKey(key: String): SessionMode? = values().firstOrNull { it.name.equals(key, ignoreCase = true) }
    }
}
