/*
 * Has the same fields as IndexCursor: an index and a length, both starting at zero.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class LengthCursor {
    @JvmField var index: Int = 0
    @JvmField var length: Int = 0
}
