/*
 * Parcelable enum that writes only its constant name, so the reader gets the same constant back by
 * name. The parcel depends on the constant names but not on their order.
 */
package com.zenmebex.liveness.sdk.core.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The kind of analysis upload a capture asks for; a parcel carries it by name ([MediaKindParcelCreator]).
 */
enum class MediaKind : Parcelable {
    AnalysisRequest,
    getMediaSet;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaKind> = MediaKindParcelCreator()
    }
}
