/*
 * Rebuilds a MediaItem from a Parcel by reading, in order, its source parcelable, the attachment
 * id, the mime type, a list of platform URLs and the media URL, so the writer must put them in
 * that same order.
 */
package app.analysis

import android.os.Parcel
import android.os.Parcelable
import com.zenmebex.liveness.sdk.core.model.MediaSource

class SourceMediaCreator : Parcelable.Creator<MediaItem> {
    override fun createFromParcel(parcel: Parcel): MediaItem {
        // Passing MediaItem's class loader lets readParcelable find the MediaSource creator.
        return MediaItem(
            source = parcel.readParcelable<MediaSource>(MediaItem::class.java.classLoader),
            attachmentId = parcel.readString(),
            mimeType = parcel.readString(),
            platformUrls = parcel.createStringArrayList(),
            mediaUrl = parcel.readString()
        )
    }

    /**
     * Returns an array of the requested size with every slot null, for the caller to fill.
     */
    override fun newArray(size: Int): Array<MediaItem?> {
        return arrayOfNulls(size)
    }
}
