/*
 * Rebuilds a MediaKind from its constant name. A null or unknown name makes readFromParcel throw
 * instead of returning null.
 */
package com.zenmebex.liveness.sdk.core.model

import android.os.Parcel
import android.os.Parcelable

class MediaKindParcelCreator: Parcelable.Creator<MediaKind> {
  override fun createFromParcel(parcel: Parcel): MediaKind? = readFromParcel(parcel)

  override fun newArray(size: Int): Array<MediaKind?> = createArray(size)

  fun readFromParcel(parcel: Parcel): MediaKind = MediaKind.valueOf(parcel.readString()!!)

  fun createArray(size: Int): Array<MediaKind?> = arrayOfNulls(size)
}
