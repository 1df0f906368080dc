/*
 * dispatch names its route by first plus second and throws UnsupportedOperationException on every
 * call with that sum in the message, for example 0 when both are 0, so it never returns a value.
 */
package com.zenmebex.internal

/**
 * The statuses that the capture settings of the device report carry (DeviceInfoCollector.updateSettings reads them
 * through route 0). What is tracked is in no file of the first commit, so the route throws.
 */
internal class StatusTracker {
    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, salt: Int): Any? =
            throw UnsupportedOperationException("StatusTracker route ${first + second}: not in the first commit")
    }
}
