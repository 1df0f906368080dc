/*
 * Holds a block decoder's index and two halves as public fields. Its two static helpers route to
 * BlockCipherState's key reversal and round function.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoders that use it (written from their callers: the fields they read and set). */
class BlockState {
    @JvmField var index: Int = 0
    @JvmField var left: Int = 0
    @JvmField var right: Int = 0

    /**
     * JvmStatic makes these callable from Java as BlockState.swapKeys and BlockState.mix.
     */
    companion object {
        /** Reverses the round-key order (decrypting runs the rounds backwards). */
        @JvmStatic
        fun swapKeys(keys: IntArray) = BlockCipherState.swapKeys(keys)

        /** The Feistel round function. */
        @JvmStatic
        fun mix(value: Int): Int = BlockCipherState.mix(value)
    }
}
