/*
 * Holds the inputs of one analysis request: a Category, a list of source media strings and
 * optional free-form params, serialized by Gson under snake_case keys.
 */
package com.zenmebex.internal

import app.analysis.Category
import com.google.gson.annotations.SerializedName

class AnalysisTask(
    @field:SerializedName("type")
    private val type: Category,
    @field:SerializedName("source_media")
    private val sourceMedia: List<String>,
    @field:SerializedName("params")
    private val params: Map<String, Any?>?,
)
