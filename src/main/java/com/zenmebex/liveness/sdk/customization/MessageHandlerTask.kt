package com.zenmebex.liveness.sdk.customization

/**
 * One hint animation of the capture screen ([StyleSet]): its resource and the side its frame gradient rises from.
 */
data class MessageHandlerTask(val resId: Int, val mode: FrameMode? = null) : ConfigHolder(mode)
