/*
 * Sums the array only when it holds exactly ten values; any other length yields 0f.
 */
package com.zenmebex.internal

import kotlin.jvm.internal.Lambda


internal object CheckedSumOfTen : Lambda<Float>(1), Function1<FloatArray, Float> {
    override fun invoke(p: FloatArray) =
        if (p.size == 10) p.sum().toFloat() else 0f
}
