package com.zenmebex.liveness.sdk.network

import java.util.Date

/** A pinned certificate of the analysis server: the hash of its key (Base64) and when the pin expires. */
data class HashToken(val hash: String, val expiredAt: Date)
