/*
 * A single index that starts at 0, kept as a public field for direct access.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class DecodeCounter {
    @JvmField var index: Int = 0
}
