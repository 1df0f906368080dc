/*
 * Implements MediaSource by exposing private constructor fields through overrides (status,
 * defaultState, duration, store) and by flattening every field into a Parcel. The write order in
 * writeToParcel must change in step with FileSourceParcelCreator; if a field is added, removed or
 * moved on one side only, reading shifts values into the wrong fields.
 */
package com.zenmebex.liveness.sdk.core.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A recorded liveness video kept in a file: [value] is the file in use, [name3] the file as recorded; [file] is the
 * first of them that is set. Parcelled in the order that [FileSourceParcelCreator] reads.
 */
class LivenessRecord(
    private val type: MediaStatus,
    val value: String?,
    val tag: String?,
    override val label: String?,
    val name3: String,
    private val tags: List<String>,
    override val checksum: String?,
    override val mimeType: String?,
    private val timestamp: Long?,
    private val metadata: Map<String, String>,
    override var items: List<Map<String, Any?>>
) : MediaSource() {

    override val status: MediaStatus get() = type
    override val defaultState: List<String> get() = tags
    override val duration: Long? get() = timestamp
    override val store: Map<String, String> get() = metadata

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // type goes in by name, so renaming a MediaStatus constant makes the name-based read fail.
        parcel.writeString(type.name)
        parcel.writeString(value)
        parcel.writeString(tag)
        parcel.writeString(label)
        parcel.writeString(name3)
        parcel.writeStringList(tags)
        parcel.writeString(checksum)
        parcel.writeString(mimeType)
        // A nullable Long has no direct parcel form, so a flag comes first: timestamp 1500 writes
        // 1 and then 1500, while null writes only 0.
        timestamp?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        // A map is written as its size, then alternating key and value strings in iteration order;
        // {a=x, b=y} becomes 2, a, x, b, y.
        parcel.writeInt(metadata.size)
        metadata.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
        // items goes in as the list size, then for each map its size and its key/value pairs.
        // Values go through writeValue, which accepts only types Parcel supports and throws on any
        // other.
        parcel.writeInt(items.size)
        items.forEach { item ->
            parcel.writeInt(item.size)
            item.forEach { (k, v) ->
                parcel.writeString(k)
                parcel.writeValue(v)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LivenessRecord> = FileSourceParcelCreator()
    }
}
