/*
 * Rebuilds a LivenessRecord from a Parcel by reading its fields back in one fixed sequence. That
 * sequence must match the one the record was written in, or every later field is misread.
 */
package com.zenmebex.liveness.sdk.core.model

import android.os.Parcel
import android.os.Parcelable

class FileSourceParcelCreator: Parcelable.Creator<LivenessRecord> {
  override fun createFromParcel(parcel: Parcel): LivenessRecord? = readFromParcel(parcel)

  override fun newArray(size: Int): Array<LivenessRecord?> = createArray(size)

  fun readFromParcel(parcel: Parcel): LivenessRecord {
    // A null status string throws at !!, and a name that is not in MediaStatus makes valueOf
    // throw.
    val status = MediaStatus.valueOf(parcel.readString()!!)
    val firstString = parcel.readString()
    val secondString = parcel.readString()
    val thirdString = parcel.readString()
    val fourthString = parcel.readString()
    val tags = parcel.createStringArrayList()!!
    val fifthString = parcel.readString()
    val sixthString = parcel.readString()
    // An int flag comes before the long: 0 means null and no long follows.
    val longValue = if (parcel.readInt() == 0) null else parcel.readLong()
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
        // Each value is read with LivenessRecord's class loader. LinkedHashMap keeps each item's
        // entries in parcel order.
        entry.put(parcel.readString()!!, parcel.readValue(LivenessRecord::class.java.classLoader))
      }
      items.add(entry)
    }
    // fourthString must be non-null here, or !! throws.
    return LivenessRecord(status, firstString, secondString, thirdString, fourthString!!, tags, fifthString, sixthString, longValue, metadata, items)
  }

  fun createArray(size: Int): Array<LivenessRecord?> = arrayOfNulls(size)
}
