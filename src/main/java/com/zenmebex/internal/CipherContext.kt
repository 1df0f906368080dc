/*
 * A plain holder whose public fields a decoder reads and writes directly; every field starts at
 * zero or the null char, so a fresh instance begins at the start.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class CipherContext {
    @JvmField var index: Int = 0
    @JvmField var first: Char = '\u0000'
    @JvmField var second: Char = '\u0000'
    @JvmField var offset: Int = 0
    @JvmField var widthCode: Int = 0
    @JvmField var heightCode: Int = 0
    @JvmField var counter: Int = 0
}
