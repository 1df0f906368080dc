/*
 * Returns the absolute value of the first element and ignores the rest.
 */
package com.zenmebex.internal

import kotlin.jvm.internal.Lambda
import kotlin.math.abs

internal object Absolute : Lambda<Float>(1), Function1<FloatArray, Float> {
    
    override fun invoke(p: FloatArray) = abs(p[0])
}
