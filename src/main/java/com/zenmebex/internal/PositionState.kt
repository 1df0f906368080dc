/*
 * Scratch for a decoder that steps through chars: position and index, two char fields and a shift
 * amount, all zero until a decoder sets them.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class PositionState {
    @JvmField var position: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var shift: Int = 0
    @JvmField var index: Int = 0
    @JvmField var value: Char = '\u0000'
}
