/*
 * Singleton function that creates a LongNode from the value and source node, with 0 always given
 * as the third constructor argument.
 */
package app.pipeline

object LongNodeCopyFactory : (Long, LongNode?) -> LongNode {
    override fun invoke(value: Long, source: LongNode?): LongNode {
        return LongNode(value, source, 0)
    }
}
