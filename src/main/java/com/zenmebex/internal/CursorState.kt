/*
 * Holds a length and an index, both starting at 0 and set by callers.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class CursorState {
    @JvmField var length: Int = 0
    @JvmField var index: Int = 0
}
