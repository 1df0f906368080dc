package com.zenmebex.internal

/** A failure that ErrorMapper reports under error code 7. */
class OzLivenessSDKExtra(message: String? = null) : Exception(message)
