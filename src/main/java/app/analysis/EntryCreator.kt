package app.analysis

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.LinkedHashMap

class EntryCreator : Parcelable.Creator<SessionConfig> {
    // Entries are taken as read from the parcel, nulls included.
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(i: Parcel): SessionConfig {
        val category = i.readString()!!.let { Category.valueOf(it) }
        val cameraFacing = i.readString()!!.let { CameraFacing.valueOf(it) }
        val j = i.readInt()
        val items =
            ArrayList<SessionConfig.SessionConfigItem?>(j).apply {
                for (x in (0 until j)) add(
                    i.readParcelable<SessionConfig.SessionConfigItem>(
                        SessionConfig::class.java.classLoader
                    )
                )
            }
        val k = i.readInt()
        val arguments = LinkedHashMap<String?, Any?>(k).apply {
            for (y in (0 until k)) put(
                i.readString(),
                i.readValue(SessionConfig::class.java.classLoader)
            )
        }
        val itemSource = i.readString()!!.let { ItemSource.valueOf(it) }
        return SessionConfig(
            category,
            cameraFacing,
            items as List<SessionConfig.SessionConfigItem>,
            arguments as Map<String, Any?>,
            itemSource
        )
    }

    override fun newArray(arrays: Int): Array<SessionConfig?> {
        return arrayOfNulls(arrays)
    }
}
