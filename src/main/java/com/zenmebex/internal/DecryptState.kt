/*
 * Holds the same fields as DecoderState plus an Int key; all four start at zero and are set
 * directly.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class DecryptState {
    @JvmField var index: Int = 0
    @JvmField var shift: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var key: Int = 0
}
