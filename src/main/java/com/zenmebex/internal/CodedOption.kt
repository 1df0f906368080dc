/*
 * With no entries, values() is empty and any valueOf lookup throws.
 */
package com.zenmebex.internal

/** An option that the SDK's JSON names by a code (read by CodedOptionListAdapter); the first commit holds no entries. */
enum class CodedOption(private val code: String) {
    ;

    fun code(): String = code
}
