/*
 * Tests lhs at least rhs, comparing both as Float values.
 */
package com.zenmebex.internal

internal object FloatGreaterOrEqual : Function2<Number, Number, Boolean> {
    override operator fun invoke(lhs: Number, rhs: Number): Boolean {
        return lhs.toFloat() >= rhs.toFloat()
    }
}
