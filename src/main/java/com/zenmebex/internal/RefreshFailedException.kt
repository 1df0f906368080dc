package com.zenmebex.internal

import java.io.IOException

/** Refreshing the connection's token failed for another reason than a refused token (AuthInterceptor). */
class RefreshFailedException : IOException()
