/*
 * Carries a pair decoder's state across steps: its place in the text, the current pair of chars
 * with each one's row and column, and left, right, current and offset scratch values, all starting
 * at zero.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class PairCipherState {
    @JvmField var position: Int = 0
    @JvmField var first: Char = '\u0000'
    @JvmField var second: Char = '\u0000'
    @JvmField var secondColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var firstRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var index: Int = 0
    @JvmField var left: Int = 0
    @JvmField var right: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var offset: Int = 0
}
