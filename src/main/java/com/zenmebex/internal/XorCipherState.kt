/*
 * Mutable cursor that a decoder reads and updates in place between steps, plus a static helper
 * that builds the char buffer the decoder works on. Every field starts at zero. @JvmField exposes
 * the fields to Java as plain fields with no getters or setters.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class XorCipherState {
    @JvmField var index: Int = 0
    @JvmField var shift: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var left: Int = 0
    @JvmField var right: Int = 0
    @JvmField var value: Char = '\u0000'
    @JvmField var position: Int = 0
    @JvmField var offset: Int = 0

    /**
     * expand does nothing of its own beyond forwarding, so the buffer's layout depends only on
     * reorderChars.
     */
    companion object {
        /** The buffer a decoder works on: AnalysisRequestAnalysisListener.reorderChars (the four key chars moved to the front). */
        @JvmStatic
        fun expand(key: Long, chars: CharArray?, length: Int): CharArray =
            AnalysisRequestAnalysisListener.reorderChars(key, chars, length)
    }
}
