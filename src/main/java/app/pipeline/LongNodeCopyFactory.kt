/*
 * Singleton function that builds a new LongNode from a value and a source node, always passing 0
 * as the third argument.
 */
package app.pipeline

object LongNodeFactory : (Long, LongNode?) -> LongNode {
    override fun invoke(value: Long, source: LongNode?): LongNode {
        return LongNode(value, source, 0)
    }
}
