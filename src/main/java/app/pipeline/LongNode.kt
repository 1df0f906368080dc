package app.pipeline

/**
 * A node of a chain numbered by [id]: [prev] is the node before it (null for the first) and
 * [pointers] counts the references held to it.
 */
class LongNode(@JvmField val id: Long, @JvmField val prev: LongNode?, @JvmField val pointers: Int)
