package com.zenmebex.internal

import java.util.Comparator

/**
 * Comparator for analyses; every pair compares as equal.
 */
class SetAnalysesComparator<T> : Comparator<T> {
    override fun compare(left: T, right: T): Int {
        val value = false
        return compareValues(value, value)
    }
}
