package com.zenmebex.internal

import java.util.Comparator
import y6.a_2

/**
 * Comparator for analyses; every pair compares as equal.
 */
class SetAnalysesComparator<T> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        val value = false
        return a_2.a(value, value)
    }
}
