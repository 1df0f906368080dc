package com.zenmebex.liveness.sdk.core.model

import android.os.Parcelable
import java.io.File

/**
 * Parcelable source whose content lies in [file].
 */
sealed class MediaSource() : Parcelable {

    constructor(marker: Int) : this()

    open var items: List<Map<String, Any?>> = emptyList()

    open val store: Map<String, String> = emptyMap()

    open val defaultState: List<String> get() = emptyList()

    open val label: String? get() = null

    open val status: MediaStatus? get() = null

    open val duration: Long? get() = null

    val file: File
        get() = when (this) {
            is LivenessRecord -> File(this.value ?: this.name3)
            is SessionModel -> File(this.labelValue)
            is SessionInfo -> File(this.id)
        }

    open val name: String? get() = null

    open val mimeType: String? get() = null

    /**
     * Made once, on first access, by [UniqueIdSupplier].
     */
    val sourceId: String by lazy(UniqueIdSupplier(this))

    @Transient
    open var cachedSize: Float? = null

    /** The digest the media's file must have (the analysis run checks it); only a recorded video carries one. */
    open val checksum: String? get() = null

    /**
     * The hidden-string state that the analysis run's checksum check reads and steps (written from AnalysisRunner):
     * its counters, the pair cipher's table and grid width, and the name builder of its helpers, whose table is
     * hidden and empty, so [decodeName] throws.
     */
    companion object {
        @JvmField var flowStep = 1
        @JvmField var flowState = 0
        @JvmField var cipherState = 1
        @JvmField var cipherStep = 0
        @JvmField var cipherTable: CharArray? = charArrayOf()
        @JvmField var decodeTable: ByteArray? = byteArrayOf()
        @JvmField var gridSize = '\u0000'

        @JvmStatic
        fun decodeName(count: Number, offset: Number, start: Number): String =
            throw UnsupportedOperationException("MediaSource.decodeName: its name table is hidden")
    }
}
