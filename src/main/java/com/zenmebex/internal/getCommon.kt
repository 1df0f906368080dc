/*
 * Holds the SDK's shared start-up dependencies: the scope, session config, listener, version store
 * and record settings. All are passed in once through the constructor and exposed read-only, so
 * initialize can reach them without further arguments.
 */
package com.zenmebex.internal

import android.content.Context
import com.zenmebex.liveness.sdk.customization.SessionConfig
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import model.InitResult

/**
 * The last start-up step of the SDK object (LivenessSdk builds it with its scope, session config, status listener,
 * version holder and record settings and, at [initialize], hands it the UI locales and the on-device models). What
 * it does with them is in no file of the first commit and nothing in its one caller tells it, so [initialize] throws.
 */
class getCommon(
    val scope: CoroutineScope,
    val customization: SessionConfig,
    val statusListener: StatusListener,
    val version: PrefsStore,
    val recordSettings: ABFlagsRecordSettings,
) {
    /**
     * Per-call inputs are the context, the list of locales and an optional models string; the
     * string is nullable, so callers may pass null.
     */
    fun initialize(context: Context, locales: List<Locale>, sdkModels: String?): InitResult =
        throw UnsupportedOperationException("getCommon.initialize: what it does is not in the first commit")
}
