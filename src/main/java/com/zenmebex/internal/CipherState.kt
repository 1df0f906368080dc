/*
 * Gathers in one object the scratch fields of several decoders: index and chars, row and column
 * pairs, round halves, a key and a shift. Its companion adds nothing of its own. prepare forwards
 * to reorderChars, four key-schedule names forward to swapKeys, and three round names forward to
 * mix, so picking one alias over another never changes a result.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class CipherState {
    /**
     * Each field is its own slot with no link between lookalikes: firstRow and row1, or first and
     * firstChar, hold separate values, so a decoder must read back the very field it wrote.
     */
    @JvmField var index: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var rotation: Int = 0
    @JvmField var firstChar: Char = '\u0000'
    @JvmField var secondChar: Char = '\u0000'
    /**
     * These four Int cells start at 0, and nothing here ties them to the pair chars above, so a
     * caller sets them itself before reading them.
     */
    @JvmField var secondColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var firstRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var round: Int = 0
    /**
     * left and right start at 0 like every Int here; they are plain storage with no range check.
     */
    @JvmField var left: Int = 0
    @JvmField var right: Int = 0
    @JvmField var keyChar: Char = '\u0000'
    @JvmField var currentChar: Char = '\u0000'
    @JvmField var intA: Int = 0
    @JvmField var previousChar: Char = '\u0000'
    @JvmField var position: Int = 0
    @JvmField var charValue: Char = '\u0000'
    @JvmField var value: Char = '\u0000'
    @JvmField var first: Char = '\u0000'
    @JvmField var second: Char = '\u0000'
    @JvmField var offset: Int = 0
    @JvmField var key: Int = 0
    @JvmField var col2: Int = 0
    @JvmField var row2: Int = 0
    @JvmField var row1: Int = 0
    @JvmField var col1: Int = 0
    @JvmField var shift: Int = 0

    /**
     * initSchedule, permuteKeys, transformKeys and scramble each run swapKeys on the array passed
     * in, so calling two of them in a row runs it twice on the same array; feistel, roundFunction
     * and roundValue return mix(value) unchanged.
     */
    companion object {
        /** The buffer a decoder works on: AnalysisRequestAnalysisListener.reorderChars (the four key chars moved to the front). */
        @JvmStatic
        fun prepare(key: Long, chars: CharArray?, length: Int): CharArray =
            AnalysisRequestAnalysisListener.reorderChars(key, chars, length)

        /** Reverses the round-key order (decrypting runs the rounds backwards). */
        @JvmStatic
        fun initSchedule(keys: IntArray) = BlockCipherState.swapKeys(keys)

        /** Reverses the round-key order (decrypting runs the rounds backwards). */
        @JvmStatic
        fun permuteKeys(keys: IntArray) = BlockCipherState.swapKeys(keys)

        /** Reverses the round-key order (decrypting runs the rounds backwards). */
        @JvmStatic
        fun transformKeys(keys: IntArray) = BlockCipherState.swapKeys(keys)

        /** Reverses the round-key order (decrypting runs the rounds backwards). */
        @JvmStatic
        fun scramble(keys: IntArray) = BlockCipherState.swapKeys(keys)

        /** The Feistel round function. */
        @JvmStatic
        fun feistel(value: Int): Int = BlockCipherState.mix(value)

        /** The Feistel round function. */
        @JvmStatic
        fun roundFunction(value: Int): Int = BlockCipherState.mix(value)

        /** The Feistel round function. */
        @JvmStatic
        fun roundValue(value: Int): Int = BlockCipherState.mix(value)
    }
}
