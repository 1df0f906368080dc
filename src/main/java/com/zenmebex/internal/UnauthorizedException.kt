package com.zenmebex.internal

import java.io.IOException

/** The server refused the connection's token and its refresh too (AuthInterceptor). */
class UnauthorizedException : IOException()
