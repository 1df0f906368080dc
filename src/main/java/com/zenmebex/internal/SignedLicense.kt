package com.zenmebex.internal

/**
 * A licence file as the licence manager reads it with gson (written from its calls): the licence's JSON, Base64
 * encoded, which the native library's signature check (`NativeLibWrapper.verify`) is handed with it.
 */
class SignedLicense(val payload: String = "")
