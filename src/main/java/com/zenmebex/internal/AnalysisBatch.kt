/*
 * Gathers up to a set number of feature maps, each converted from companion values into plain
 * values, lists and nested lists. addFrame checks whether it may still add, converts the map and
 * stores it, then marks the batch finished once the count reaches limit. reset clears the frames
 * and restores the defaults so the batch can be filled again.
 */
package com.zenmebex.internal

/*
 * Collects converted feature maps until [limit] of them have been added.
 */
internal class AnalysisBatch {
    internal var limit = 10
    internal val frames = mutableListOf<Map<String, Any>>()

    internal fun addFrame(
        features: Map<String, OzLocalizationCodeCompanion>) {

        // Calls after the batch is finished are ignored. So are calls made after limit has been
        // lowered to the current count or below.
        if (!canAdd()) return

        // Keys are kept as they are. A tuple becomes a four-element list, and each int array
        // inside IntArrays becomes its own list.
        val convertedFeature = features.mapValues { (_, value) ->
            when (value) {
                is OzLocalizationCodeCompanion.AnalysisRequest -> value.mediaSet
                is OzLocalizationCodeCompanion.IntValue -> value.value
                is OzLocalizationCodeCompanion.IntTuple -> listOf(
                    value.first,
                    value.second,
                    value.third,
                    value.fourth
                )
                is OzLocalizationCodeCompanion.IntArrays -> value.ranges.map { value ->
                    value.toList()
                }
            }
        }

        frames.add(convertedFeature)

        // With the default limit of 10, the tenth frame sets finished, and any later addFrame call
        // returns early.
        if (frames.size >= limit)
            finished = true
    }

    internal fun reset() {
        frames.clear()
        // Restores the default of 10, so a limit set earlier does not carry over to the next
        // batch.
        limit = 10
        finished = false
    }

    private var finished = false
    private fun canAdd() = !finished && frames.size < limit

}
