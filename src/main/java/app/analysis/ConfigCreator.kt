/*
 * Rebuilds LabelledValue objects from a Parcel in a fixed order: the label string, then an int
 * flag where zero means a null value, then the int value only when the flag is nonzero.
 */
package app.analysis

import android.os.Parcel
import android.os.Parcelable

class ConfigCreator : Parcelable.Creator<LabelledValue> {

    fun read(parcel: Parcel): LabelledValue {
        val emptyBytes = LabelledValue.EMPTY_BYTES
        val label = parcel.readString()
        val isFirstNull = parcel.readInt() == 0
        val value = if (isFirstNull) null else parcel.readInt()
        val labelledValue = LabelledValue(value, label)
        return labelledValue
    }

    override fun createFromParcel(source: Parcel) = read(source)

    override fun newArray(size: Int) = createArray(size)

    fun createArray(size: Int): Array<LabelledValue?> = arrayOfNulls(size)
}
