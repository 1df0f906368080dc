/*
 * With a single element the second defaults to -Float.MAX_VALUE, so that element is returned.
 */
package com.zenmebex.internal

import kotlin.jvm.internal.Lambda
import kotlin.math.max

internal object MaxOfTwo : Lambda<Float>(1), Function1<FloatArray, Float> {
    // a, b -> max(a, b)
    override fun invoke(p: FloatArray) = max(p[0], p.getOrElse(1) { -Float.MAX_VALUE } )
    
}
