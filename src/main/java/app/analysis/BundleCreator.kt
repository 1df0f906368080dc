/*
 * Rebuilds an AnalysisReport from a Parcel by reading, in this order, a location string, a
 * Resolution enum name, a count and that many AnalysisResult records.
 */
package app.analysis

import android.os.Parcel
import android.os.Parcelable

class BundleCreator : Parcelable.Creator<AnalysisReport> {
    override fun createFromParcel(parcel: Parcel): AnalysisReport {
        val location = parcel.readString()
        val resolution = Resolution.valueOf(parcel.readString()!!)
        val n = parcel.readInt()
        val results = ArrayList<AnalysisResult>(n)
        var n2 = 0
        // A count of zero skips the do-while, which would otherwise read one record before testing
        // the count.
        if (n != 0) {
            do {
                results.add(AnalysisResult.CREATOR.createFromParcel(parcel))
            } while (++n2 < n)
        }
        return AnalysisReport(location, resolution, results)
    }

    override fun newArray(i: Int): Array<AnalysisReport?> = arrayOfNulls(i)
}
