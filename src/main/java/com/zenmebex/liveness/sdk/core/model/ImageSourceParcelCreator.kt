/*
 * Rebuilds a SessionModel from a Parcel. It reads a flagged optional status, the path, tags, a
 * string map and a list of value maps, in the order they were written.
 */
package com.zenmebex.liveness.sdk.core.model

import android.os.Parcel
import android.os.Parcelable

class ImageSourceParcelCreator: Parcelable.Creator<SessionModel> {
  override fun createFromParcel(parcel: Parcel): SessionModel? = readFromParcel(parcel)

  override fun newArray(size: Int): Array<SessionModel?> = createArray(size)

  fun readFromParcel(parcel: Parcel): SessionModel {
    // A 0 flag means no status was written, so the status string is read only when the flag is
    // nonzero.
    val status = if (parcel.readInt() == 0) null else MediaStatus.valueOf(parcel.readString()!!)
    val path = parcel.readString()
    val tags = parcel.createStringArrayList()!!
    val metadataSize = parcel.readInt()
    val metadata = LinkedHashMap<String, String>(metadataSize)
    for (i in 0 until metadataSize) {
      metadata.put(parcel.readString()!!, parcel.readString()!!)
    }
    val itemCount = parcel.readInt()
    val items = ArrayList<Map<String, Any?>>(itemCount)
    for (i in 0 until itemCount) {
      val entryCount = parcel.readInt()
      val entry = LinkedHashMap<String, Any?>(entryCount)
      for (j in 0 until entryCount) {
        entry.put(parcel.readString()!!, parcel.readValue(SessionModel::class.java.classLoader))
      }
      items.add(entry)
    }
    // path must be non-null here, or !! throws.
    return SessionModel(status, path!!, tags, metadata, items)
  }

  fun createArray(size: Int): Array<SessionModel?> = arrayOfNulls(size)
}
