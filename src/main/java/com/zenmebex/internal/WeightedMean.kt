/*
 * Weights element i by i+1 and divides by 1+…+n, so [2,4] gives 10/3 and an empty array gives NaN.
 */
package com.zenmebex.internal

import kotlin.jvm.internal.Lambda

internal object WeightedMean : Lambda<Float>(1), Function1<FloatArray, Float> {

    override fun invoke(p: FloatArray) =
        p.mapIndexed { i, v -> (i + 1) * v }.sum() / (1..p.size).sum()
}
