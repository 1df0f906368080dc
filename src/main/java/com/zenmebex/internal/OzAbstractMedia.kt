/*
 * Queues records in an in-memory list guarded by the instance lock. A batch is a copy taken under
 * that lock, so records added while a batch is being sent stay in the list after the batch's
 * records are removed.
 */
package com.zenmebex.internal

import com.google.gson.JsonArray

/**
 * The SDK's log store, written from its callers (the log writer `GeoFence` adds records through the network service's
 * `fetchAnalysisResult()`; the log upload [getFolderMeta] takes the pending records as a batch and removes the batch
 * once it was handed on). It keeps the records in memory in the order they came; a batch holds all that are pending.
 */
class OzAbstractMedia {
    /**
     * Lost when the process ends; nothing here persists the records.
     */
    private val records = ArrayList<OzAbstractMediaOzDocumentPhoto>()

    /** Adds a record. */
    @Synchronized
    fun getMediaSet(record: OzAbstractMediaOzDocumentPhoto) {
        records.add(record)
    }

    /** The pending records as one batch, or null when none is pending. */
    @Synchronized
    fun setAnalyses(): Batch? = if (records.isEmpty()) null else Batch(ArrayList(records))

    /** Removes the records of a batch that was handed on. */
    @Synchronized
    fun getMediaSet(batch: List<OzAbstractMediaOzDocumentPhoto>) {
        // Removal uses the record's equals, and removeAll drops every matching occurrence,
        // including equal records added after the batch was taken.
        records.removeAll(batch.toSet())
    }

    /** A batch of pending records. */
    class Batch(private val records: List<OzAbstractMediaOzDocumentPhoto>) {
        /** The entries of the records: the strings of each record's JSON array, or its one value. */
        fun setAnalyses(): List<String> = records.flatMap { record ->
            val payload = record.payload
            // A JsonArray payload adds each of its elements as a string, and any other payload
            // adds one string; for example, a two-element array plus one single value gives three
            // entries.
            if (payload is JsonArray) payload.map { it.asString } else listOf(payload.asString)
        }

        /** The records, to remove once handed on. */
        fun AnalysisRequest(): List<OzAbstractMediaOzDocumentPhoto> = records

        /** Whether more records wait beyond this batch: a batch holds all that are pending. */
        fun getAnalyses(): Boolean = false
    }
}
