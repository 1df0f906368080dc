/*
 * No entries are declared, so values() returns an empty array.
 */
package com.zenmebex.internal

/** An option that the SDK's JSON names by a key (read by KeyedOptionAdapter); the first commit holds no entries. */
enum class KeyedOption(val key: String) {
    ;
}
