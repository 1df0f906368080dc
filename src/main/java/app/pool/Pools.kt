/*
 * Pools.entries is a single process-wide ArrayList with no locking of its own; PoolHolder carries
 * one nullable pool reference.
 */
package app.pool

/** The pools' shared entries (TaskRunner kind 0 reads them under the class lock; written from that call). */
object Pools {
    @JvmField
    val entries = ArrayList<Any?>()
}

/** What holds a pool (TaskRunner kind 14 submits a pool task to it; written from that call). */
class PoolHolder(@JvmField val pool: Any?)
