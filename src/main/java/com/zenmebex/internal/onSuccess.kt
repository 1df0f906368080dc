/*
 * Two Int fields starting at 0; @JvmField exposes them to Java as plain fields that the decoder
 * reads and writes directly.
 */
package com.zenmebex.internal

/** Cursor of the hidden-string decoder of ActivationTokenData (written from its caller: length and position). */
class onSuccess {
    @JvmField var AnalysisRequest: Int = 0
    @JvmField var getMediaSet: Int = 0
}
