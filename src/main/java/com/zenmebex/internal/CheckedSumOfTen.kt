package com.zenmebex.internal

import kotlin.jvm.internal.Lambda

import x6.n_2

internal object CheckedSumOfTen : Lambda<Float>(1), Function1<FloatArray, Float> {
    override fun invoke(p: FloatArray) =
        if (p.size == 10) n_2.k(p).toFloat() else 0f
}
