/*
 * An index plus element and value chars, all zero at start, read and written directly.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class IndexHolder {
    @JvmField var index: Int = 0
    @JvmField var element: Char = '\u0000'
    @JvmField var value: Char = '\u0000'
}
