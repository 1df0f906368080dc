/*
 * A set of public cursor fields, ints and chars that all start at zero, kept by a decoder across
 * its steps. prepare passes the key, the chars and the length straight to
 * AnalysisRequestAnalysisListener.reorderChars and returns that buffer, so none of this class's
 * fields is touched.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class CharCipherState {
    @JvmField var index: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var rotation: Int = 0
    @JvmField var left: Int = 0
    @JvmField var right: Int = 0
    @JvmField var position: Int = 0
    @JvmField var offset: Int = 0
    @JvmField var first: Char = '\u0000'
    @JvmField var second: Char = '\u0000'
    @JvmField var secondColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var firstRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var seed: Int = 0

    companion object {
        /** The buffer a decoder works on: AnalysisRequestAnalysisListener.reorderChars (the four key chars moved to the front). */
        @JvmStatic
        fun prepare(key: Long, chars: CharArray?, length: Int): CharArray =
            AnalysisRequestAnalysisListener.reorderChars(key, chars, length)
    }
}
