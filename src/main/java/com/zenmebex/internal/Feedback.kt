package com.zenmebex.internal

import com.zenmebex.liveness.sdk.customization.ConfigHolder

/** What a rule ([ABFlags]) tells the user (written from its call). */
object Feedback {
    /** A message: its string resource and the hint animation shown with it. */
    data class Message(val resId: Int, val animation: ConfigHolder?)
}
