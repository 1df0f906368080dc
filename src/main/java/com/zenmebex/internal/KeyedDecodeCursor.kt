/*
 * An Int key and a position, both starting at zero and set directly by callers.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class KeyedDecodeCursor {
    @JvmField var key: Int = 0
    @JvmField var position: Int = 0
}
