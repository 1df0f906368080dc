/*
 * Reports true when the number, cut to an Int by toInt, is zero or more.
 */
package com.zenmebex.internal

internal object NonNegativeCheck : (Number) -> Boolean {

    
    private fun isNonNegative(value: Int): Boolean {
        return value >= 0
    }

    override fun invoke(p1: Number): Boolean {
        return isNonNegative(p1.toInt())
    }
}
