/*
 * Rebuilds a MediaAnalysis field by field. Each nullable field is preceded by an int that is 0 for
 * null and nonzero when a value follows.
 */
package app.analysis

import android.os.Parcel
import android.os.Parcelable

/** Reads a [MediaAnalysis] in the order that its writeToParcel writes. */
class MediaAnalysisCreator : Parcelable.Creator<MediaAnalysis> {
    override fun createFromParcel(parcel: Parcel): MediaAnalysis {
        // A name that matches no Resolution makes valueOf throw, and a null string makes !! throw.
        val resolution = if (parcel.readInt() == 0) null else Resolution.valueOf(parcel.readString()!!)
        val category = Category.valueOf(parcel.readString()!!)
        val isOnDevice = parcel.readInt() != 0
        // MediaItem's own CREATOR reads the nested item in place, so its data must sit right here
        // in the stream.
        val sourceMedia = if (parcel.readInt() == 0) null else MediaItem.CREATOR.createFromParcel(parcel)
        val confidenceScore = if (parcel.readInt() == 0) null else parcel.readFloat()
        return MediaAnalysis(resolution, category, isOnDevice, sourceMedia, confidenceScore)
    }

    override fun newArray(size: Int): Array<MediaAnalysis?> = arrayOfNulls(size)
}
