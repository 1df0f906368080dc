/*
 * With a single element the second defaults to Float.MAX_VALUE, so that element is returned.
 */
package com.zenmebex.internal

import kotlin.jvm.internal.Lambda
import kotlin.math.min

internal object MinOfTwo : Lambda<Float>(1), Function1<FloatArray, Float> {

    override fun invoke(p: FloatArray) = min(p[0], p.getOrElse(1) { Float.MAX_VALUE })
    
}
