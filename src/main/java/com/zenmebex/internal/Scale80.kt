/*
 * Multiplies the first element by 80; other elements are ignored.
 */
package com.zenmebex.internal

import kotlin.jvm.internal.Lambda

internal object Scale80 : Lambda<Float>(1), Function1<FloatArray, Float> {
    
    override fun invoke(p: FloatArray) = p[0] * 80f
}
