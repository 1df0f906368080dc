/*
 * Requires at least three elements; any beyond the third are ignored.
 */
package com.zenmebex.internal

import kotlin.jvm.internal.Lambda

/** (a*b - c) */
internal object MulMinusThird : Lambda<Float>(1), Function1<FloatArray, Float> {
    
    override fun invoke(p: FloatArray) =
        p[0] * p[1] - p[2]
}
