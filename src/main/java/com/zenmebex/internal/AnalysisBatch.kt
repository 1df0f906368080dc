package com.zenmebex.internal

/*
 * Collects converted feature maps until [limit] of them have been added.
 */
internal class AnalysisBatch {
    internal var limit = 10
    internal val frames = mutableListOf<Map<String, Any>>()

    internal fun addFrame(
        features: Map<String, FeatureValue>) {

        if (!canAdd()) return

        val convertedFeature = features.mapValues { (_, value) ->
            when (value) {
                is FeatureValue.ScalarValue -> value.value
                is FeatureValue.IntValue -> value.value
                is FeatureValue.QuadValue -> listOf(
                    value.first,
                    value.second,
                    value.third,
                    value.fourth
                )
                is FeatureValue.IntArraysValue -> value.arrays.map { value ->
                    value.toList()
                }
            }
        }

        frames.add(convertedFeature)

        if (frames.size >= limit)
            finished = true
    }

    internal fun reset() {
        frames.clear()
        limit = 10
        finished = false
    }

    private var finished = false
    private fun canAdd() = !finished && frames.size < limit

}
