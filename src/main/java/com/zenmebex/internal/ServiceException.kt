package com.zenmebex.internal

/** A failure of the analysis service that ErrorMapper reports under error code 8. */
class ServiceException(message: String? = null) : Exception(message)
