/*
 * For example, hash 1, multiplier 31 and a value hashing to 5 give (1 + 5) * 31 = 186. A null
 * value adds 0, and overflow wraps.
 */
package hashing

/** The hash step of the data classes' hashCode: (hash so far + the next field's hash) * multiplier. */
object HashOps {
    @JvmStatic
    fun mix(hash: Int, multiplier: Int, value: Any?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
}
