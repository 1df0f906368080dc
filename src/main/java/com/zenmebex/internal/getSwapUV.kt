/*
 * setAnalyses is the single shared instance, exposed to Java as a static field; the private
 * constructor prevents any other. initialize takes the Context it is given and returns nothing.
 */
package com.zenmebex.internal

import android.content.Context

/**
 * A start-up piece that the SDK object initialises with the application context (LivenessSdk.initialize). What it
 * does is in no file of the first commit and nothing in its one caller tells it, so [initialize] throws.
 */
class getSwapUV private constructor() {

    fun initialize(context: Context): Unit =
        throw UnsupportedOperationException("getSwapUV.initialize: what it does is not in the first commit")

    companion object {
        @JvmField
        val setAnalyses = getSwapUV()
    }
}
