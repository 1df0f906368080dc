/*
 * Reads an AnalysisResult from a Parcel field by field in a fixed order. It reads three enum
 * names, then a counted list of MediaAnalysis records. Next come nullable fields, each preceded by
 * an int flag where zero means null, and a trailing string. The read order must match the order in
 * which the fields were written.
 */
package app.analysis

import android.os.Parcel
import android.os.Parcelable

class ReportCreator : Parcelable.Creator<AnalysisResult> {
    override fun createFromParcel(parcel: Parcel): AnalysisResult {
        val resolution = Resolution.valueOf(parcel.readString()!!)
        val category = Category.valueOf(parcel.readString()!!)
        val cameraFacing = CameraFacing.valueOf(parcel.readString()!!)
        var n = parcel.readInt()
        val analyses = ArrayList<MediaAnalysis>(n)
        var n2 = 0
        if (n != 0) {
            do {
                analyses.add(MediaAnalysis.CREATOR.createFromParcel(parcel))
            } while (++n2 < n)
        }
        n = parcel.readInt()
        // Flag 0 gives null and reads nothing more; any other flag value reads the float.
        val confidence = if (n == 0) null else parcel.readFloat()
        n = parcel.readInt()
        val modelConfig = if (n == 0) null else ProviderRequest.CREATOR.createFromParcel(parcel)
        val deviceId = parcel.readString()
        n = parcel.readInt()
        val extra = if (n == 0) null else {
            n = parcel.readInt()
            n2 = 0
            // Entries keep parcel order in the LinkedHashMap; keys must be non-null strings, and
            // values are read with AnalysisResult's class loader.
            val map = LinkedHashMap<String, Any?>(n)
            if (n != 0) do {
                map[parcel.readString()!!] = parcel.readValue(AnalysisResult::class.java.classLoader)
            } while (++n2 < n)
            map
        }
        n = parcel.readInt()
        val prediction = if (n == 0) null else LabelledValue.CREATOR.createFromParcel(parcel)
        return AnalysisResult(resolution, category, cameraFacing, analyses, confidence, modelConfig, deviceId, extra, prediction, parcel.readString())
    }

    override fun newArray(i: Int): Array<AnalysisResult?> = arrayOfNulls(i)
}
