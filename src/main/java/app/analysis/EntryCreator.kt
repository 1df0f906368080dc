/*
 * Rebuilds a ProviderRequest from a Parcel by reading fields in a fixed order: category name,
 * camera facing name, a counted list of MediaSource parcelables, a counted map of string keys to
 * values, and an item source name. The order must match the order the parcel was written in.
 */
package app.analysis

import android.os.Parcel
import android.os.Parcelable
import com.zenmebex.liveness.sdk.core.model.MediaSource
import java.util.ArrayList
import java.util.LinkedHashMap

class EntryCreator : Parcelable.Creator<ProviderRequest> {
    // Entries are taken as read from the parcel, nulls included.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(i: Parcel): ProviderRequest {
        // A null string fails the !! check, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        val category = i.readString()!!.let { Category.valueOf(it) }
        val cameraFacing = i.readString()!!.let { CameraFacing.valueOf(it) }
        // The count comes before the entries, so a count of 2 reads exactly two parcelables.
        val j = i.readInt()
        val items =
            ArrayList<MediaSource?>(j).apply {
                for (x in (0 until j)) add(
                    i.readParcelable<MediaSource>(
                        ProviderRequest::class.java.classLoader
                    )
                )
            }
        val k = i.readInt()
        // LinkedHashMap keeps keys in the order read, and a repeated key replaces the earlier
        // value.
        val arguments = LinkedHashMap<String?, Any?>(k).apply {
            for (y in (0 until k)) put(
                i.readString(),
                i.readValue(ProviderRequest::class.java.classLoader)
            )
        }
        val itemSource = i.readString()!!.let { ItemSource.valueOf(it) }
        // The casts are unchecked, so wrong element types surface only when the entries are used.
        return ProviderRequest(
            category,
            cameraFacing,
            items as List<MediaSource>,
            arguments as Map<String, Any?>,
            itemSource
        )
    }

    override fun newArray(arrays: Int): Array<ProviderRequest?> {
        return arrayOfNulls(arrays)
    }
}
