/*
 * Bundles the native wrapper, the version store, a settable base URL, and a connection store over
 * that store's prefs.
 */
package com.zenmebex.internal

import com.zenmebex.liveness.sdk.core.NativeLibWrapper

/**
 * The network service's configuration (written from AnalysisNetworkService): the base URL that the A/B flags are
 * fetched from first, when one is set ([baseUrl]), and the store of the server connections, kept in the version
 * holder's preferences once the SDK has opened them ([storage]).
 */
class ConfigValidator(
    val nativeLib: NativeLibWrapper,
    val version: PrefsStore,
) {
    /**
     * Volatile, so other threads see the latest write; null means unset.
     */
    @Volatile
    var baseUrl: String? = null

    /**
     * checkNotNull runs at each use of storage, not here, throwing while prefs is still null.
     */
    val storage = ConnectionStorage { checkNotNull(version.prefs) }
}
