/*
 * A singleton one-argument function that maps a MediaCodecInfo to its codec name, for places that
 * need a (MediaCodecInfo) -> String.
 */
package com.zenmebex.internal

import android.media.MediaCodecInfo
import kotlin.jvm.internal.Lambda

internal object CodecNameGetter : Lambda<String>(1),
    Function1<MediaCodecInfo, String> {

    override fun invoke(p1: MediaCodecInfo): String {
        return getCodecName(p1)
    }

    private fun getCodecName(info: MediaCodecInfo): String = info.name
}
