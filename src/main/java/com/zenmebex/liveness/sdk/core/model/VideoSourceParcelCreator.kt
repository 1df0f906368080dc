package com.zenmebex.liveness.sdk.core.model

import android.os.Parcel
import android.os.Parcelable

class VideoSourceParcelCreator: Parcelable.Creator<SessionInfo> {
  override fun createFromParcel(parcel: Parcel): SessionInfo? = readFromParcel(parcel)

  override fun newArray(size: Int): Array<SessionInfo?> = createArray(size)

  fun readFromParcel(parcel: Parcel): SessionInfo {
    val status = MediaStatus.valueOf(parcel.readString()!!)
    val firstString = parcel.readString()
    val tags = parcel.createStringArrayList()
    val secondString = parcel.readString()
    val thirdString = parcel.readString()
    val longValue = if (parcel.readInt() == 0) null else parcel.readLong()
    val metadataSize = parcel.readInt()
    val metadata = LinkedHashMap<String?, String?>(metadataSize)
    for (i in 0 until metadataSize) {
      metadata.put(parcel.readString(), parcel.readString())
    }
    val fourthString = parcel.readString()
    val itemCount = parcel.readInt()
    val items = ArrayList<Map<String?, Any?>>(itemCount)
    for (i in 0 until itemCount) {
      val entryCount = parcel.readInt()
      val entry = LinkedHashMap<String?, Any?>(entryCount)
      for (j in 0 until entryCount) {
        entry.put(parcel.readString(), parcel.readValue(SessionInfo::class.java.classLoader))
      }
      items.add(entry)
    }
    return SessionInfo(status, firstString, tags, secondString, thirdString, longValue, metadata, fourthString, items)
  }

  fun createArray(size: Int): Array<SessionInfo?> = arrayOfNulls(size)
}
