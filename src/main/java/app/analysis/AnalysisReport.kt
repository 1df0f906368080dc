/*
 * Moves a report across a Parcel as folder, resolution name, result count and then each result.
 * Its creator must read in the same order, or every later value shifts.
 */
package app.analysis

import android.os.Parcel
import android.os.Parcelable

/**
 * The report of an analysis run: the folder the media went to, the overall resolution and each analysis' result.
 * Parcelled in the order that [BundleCreator] reads.
 */
data class AnalysisReport(
    val folderId: String?,
    val resolution: Resolution,
    val results: List<AnalysisResult>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(folderId)
        // Written as its name, so the reader maps it back by name, and a renamed constant no
        // longer matches.
        parcel.writeString(resolution.name)
        parcel.writeInt(results.size)
        results.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnalysisReport> = BundleCreator()
    }
}
