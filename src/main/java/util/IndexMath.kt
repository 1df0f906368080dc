/*
 * Wraps an index forward by step modulo modulus; for example, index 3, step 4 and modulus 5 give 7
 * % 5 = 2.
 */
package util

/** The column step of the digraph decoders: (index + step) mod modulus; size is the row length (callers pass it twice). */
object IndexMath {
    @JvmStatic
    fun wrap(index: Int, size: Int, step: Int, modulus: Int): Int = (index + step) % modulus
}
