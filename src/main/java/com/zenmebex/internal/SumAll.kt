/*
 * Adds every element; an empty array gives 0f.
 */
package com.zenmebex.internal

import kotlin.jvm.internal.Lambda


internal object SumAll : Lambda<Float>(1), Function1<FloatArray, Float> {

    override fun invoke(p: FloatArray) =
        p.sum().toFloat()
}
