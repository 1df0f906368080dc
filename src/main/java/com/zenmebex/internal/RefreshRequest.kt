package com.zenmebex.internal

/** The body of a token refresh (ApiService.refreshToken): the refresh token of the connection. */
class RefreshRequest(private val refreshToken: String)
