/*
 * Anyone can read the nested holder's level, but the private setter means only setAnalyses can
 * change it; it stays 0f until that call.
 */
package com.zenmebex.internal

/** Holds the level that the app-signature check's flow sets when it starts (written from its call). */
class component13 {
    class getAnalyses {
        var level: Float = 0f
            private set

        fun setAnalyses(level: Float) {
            this.level = level
        }
    }
}
