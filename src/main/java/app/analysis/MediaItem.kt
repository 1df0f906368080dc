/*
 * All five fields default to null, so MediaItem() is valid and parcels as five null entries.
 */
package app.analysis

import android.os.Parcel
import android.os.Parcelable
import com.zenmebex.liveness.sdk.core.model.MediaSource

/**
 * A media item an analysis looked at ([MediaAnalysis.sourceMedia]): the captured source and where the server keeps it.
 * Parcelled in the order that [SourceMediaCreator] reads.
 */
data class MediaItem(
    val source: MediaSource? = null,
    val attachmentId: String? = null,
    val mimeType: String? = null,
    val platformUrls: List<String>? = null,
    val mediaUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable writes the source's class name ahead of its data, and writes only a null
        // marker when source is null.
        parcel.writeParcelable(source, flags)
        parcel.writeString(attachmentId)
        parcel.writeString(mimeType)
        // A null list writes a count of -1 and an empty one a count of 0, so the reader can tell
        // them apart.
        parcel.writeStringList(platformUrls)
        parcel.writeString(mediaUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaItem> = SourceMediaCreator()
    }
}
