package com.zenmebex.internal

import app.analysis.Category
import serialization.FieldName

internal class AnalysisTask(
    @field:FieldName("type")
    private val type: Category,
    @field:FieldName("source_media")
    private val sourceMedia: List<String>,
    @field:FieldName("params")
    private val params: Map<String, Any?>?,
)
