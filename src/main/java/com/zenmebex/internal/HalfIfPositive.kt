/*
 * Halves an integer, returning null unless the truncated half is positive.
 */
package com.zenmebex.internal

/**
 * For example, 5 gives 2, while 1 gives 0 and so null.
 */
val halfIfPositive = { v: Int -> (v / 2).takeIf { it > 0 } }
