/*
 * Feeds the SUBTRACT operation's result, converted to Float, into SCALE as a one-element array and
 * returns that.
 */
package com.zenmebex.internal

import kotlin.jvm.internal.Lambda

internal object ScaledSubtract : Lambda<Float>(1), Function1<FloatArray, Float> {

    override fun invoke(p: FloatArray) =
        FloatOperation.SCALE.function.invoke(floatArrayOf((FloatOperation.SUBTRACT.function.invoke(p) as Number).toFloat())) as Float
}
