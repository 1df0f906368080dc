/*
 * Holds the latest feature settings in one volatile field, which only Loader.apply writes.
 */
package com.zenmebex.internal

import com.zenmebex.liveness.sdk.customization.ABFlags

/** The feature switches of the server's A/B flags, as the session config last applied them (SessionConfig). */
object FeatureConfig {
    /**
     * Null until the first apply; after that, readers see the settings applied last.
     */
    @Volatile
    @JvmStatic
    var current: ABFlags.FeatureSettings? = null
        private set

    object Loader {
        @JvmStatic
        fun apply(settings: ABFlags.FeatureSettings) {
            current = settings
        }
    }
}
