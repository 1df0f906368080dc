/*
 * Holds an optional encoded key, key id and session. The key and id have getters, and the session
 * is reached only through dispatch.
 */
package com.zenmebex.internal

import com.zenmebex.liveness.sdk.network.SessionInfo

/**
 * The device's signing credentials (the encoded private key and its key id) and the session they belong to, as the
 * payload signer reads them (written from its calls).
 */
class CredentialStore(
    private val encodedKey: String? = null,
    private val keyId: String? = null,
    private val session: SessionInfo? = null
) {
    fun encodedKey(): String? = encodedKey

    fun keyId(): String? = keyId

    companion object {
        /** Route = first + second: 0 looks a session up (args: store, lookup). */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? {
            // Route 0 only, taken as first plus second; any other sum throws.
            if (first + second != 0) {
                throw IllegalArgumentException("route ${first + second}")
            }
            val store = args[0] as CredentialStore
            // CURRENT returns the stored session, which is null when none was given.
            return when (args[1] as SessionLookup) {
                SessionLookup.CURRENT -> store.session
            }
        }
    }
}
