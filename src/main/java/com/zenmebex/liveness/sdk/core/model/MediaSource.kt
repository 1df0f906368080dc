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

    companion object
}
