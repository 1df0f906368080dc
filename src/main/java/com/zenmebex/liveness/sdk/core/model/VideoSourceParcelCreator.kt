/*
 * Rebuilds a SessionInfo from a Parcel in the order its fields were written: status name, id,
 * states, title, subtitle, a flagged timestamp, a string map, the token and a list of value maps.
 */
package com.zenmebex.liveness.sdk.core.model

import android.os.Parcel
import android.os.Parcelable

class VideoSourceParcelCreator : Parcelable.Creator<SessionInfo> {
    override fun createFromParcel(parcel: Parcel): SessionInfo = readFromParcel(parcel)

    override fun newArray(size: Int): Array<SessionInfo?> = createArray(size)

    private fun readFromParcel(parcel: Parcel): SessionInfo {
        val type = MediaStatus.valueOf(parcel.readString()!!)
        val id = parcel.readString()!!
        val states = parcel.createStringArrayList()!!
        val title = parcel.readString()
        val subtitle = parcel.readString()
        // Any nonzero flag means a long follows. A flag of 0 gives a null timestamp and reads
        // nothing more.
        val timestamp = if (parcel.readInt() != 0) {
            parcel.readLong()
        } else {
            null
        }
        // A HashMap, unlike the LinkedHashMap used by the other creators, does not keep the
        // parcel's key order.
        val metadata: MutableMap<String, String> = HashMap()
        var maxI = parcel.readInt()
        for (i in 0 until maxI) {
            val key = parcel.readString()!!
            val value = parcel.readString()!!
            metadata[key] = value
        }
        // The token sits between the metadata and the frames, so its read must stay at this point
        // in the sequence.
        val apiToken = parcel.readString()
        maxI = parcel.readInt()
        val frames: MutableList<Map<String, Any?>> = ArrayList()
        for (i in 0 until maxI) {
            val frame: MutableMap<String, Any?> = HashMap()
            val size = parcel.readInt()
            for (j in 0 until size) {
                val k = parcel.readString()!!
                // Values are read with the class loader of Map's class, not SessionInfo's.
                val v = parcel.readValue(Map::class.java.classLoader)
                frame[k] = v
            }
            frames.add(frame)
        }
        return SessionInfo(
            type = type,
            id = id,
            states = states,
            title = title,
            subtitle = subtitle,
            timestamp = timestamp,
            metadata = metadata,
            token = apiToken,
            items = frames
        )
    }

    private fun createArray(size: Int): Array<SessionInfo?> = arrayOfNulls(size)
}
