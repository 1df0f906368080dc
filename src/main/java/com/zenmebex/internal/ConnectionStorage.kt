/*
 * Saves and loads one ServerConfig per ServerType as JSON under the type's name, plus two token
 * strings under fixed keys. Every write goes through apply, so it is queued to disk
 * asynchronously.
 */
package com.zenmebex.internal

import android.content.SharedPreferences
import com.zenmebex.liveness.sdk.network.ServerConfig

/**
 * Keeps each server's connection (its [ServerConfig] with the token it signed in with) and the external token and
 * key across runs, in the preferences [source] gives, as JSON (written from ImagePath's calls).
 */
class ConnectionStorage(private val source: () -> SharedPreferences) {

    /**
     * Wraps a preferences object the caller already holds.
     */
    constructor(prefs: SharedPreferences) : this({ prefs })

    /** Resolved at each use: the network service's store opens with the SDK, after the service is built. */
    private val prefs: SharedPreferences get() = source()

    fun save(key: ServerType, config: ServerConfig?) {
        val edit = prefs.edit()
        // Saving null removes the entry, so a later load returns null rather than a stale config.
        if (config == null) {
            edit.remove(key.name)
        } else {
            edit.putString(key.name, setTextAlpha.AnalysisRequest().toJson(config))
        }
        edit.apply()
    }

    /**
     * A missing key gives null without parsing; a stored string is parsed back with the same JSON
     * helper that save used.
     */
    fun load(key: ServerType): ServerConfig? =
        prefs.getString(key.name, null)?.let { setTextAlpha.AnalysisRequest().fromJson(it, ServerConfig::class.java) }

    /** Forgets the external token and key. */
    fun reset() {
        // Both removals go in one edit, so they are applied together.
        prefs.edit().remove(EXTERNAL_TOKEN).remove(EXTERNAL_KEY).apply()
    }

    fun saveExternalToken(token: String) {
        prefs.edit().putString(EXTERNAL_TOKEN, token).apply()
    }

    fun saveExternalKey(key: String) {
        prefs.edit().putString(EXTERNAL_KEY, key).apply()
    }

    private companion object {
        const val EXTERNAL_TOKEN = "external_token"
        const val EXTERNAL_KEY = "external_key"
    }
}
