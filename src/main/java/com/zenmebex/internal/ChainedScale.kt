/*
 * Feeds the BASE operation's result, converted to Float, into SCALE as a one-element array and
 * returns that.
 */
package com.zenmebex.internal

import kotlin.jvm.internal.Lambda

internal object ChainedScale : Lambda<Float>(1), Function1<FloatArray, Float> {

    override fun invoke(p: FloatArray) =
        FloatOperation.SCALE.function.invoke(floatArrayOf((FloatOperation.BASE.function.invoke(p) as Number).toFloat())) as Float
}
