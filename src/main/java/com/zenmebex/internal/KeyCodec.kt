/*
 * Turns key text into raw bytes. PEM armour lines and whitespace are dropped, then the rest is
 * Base64-decoded.
 */
package com.zenmebex.internal

import android.util.Base64

/** The key text of a licence: a PEM block or bare Base64 (LicenseValidator's callers). */
object KeyCodec {
    /** The Base64 body of a PEM key: the BEGIN/END lines and all whitespace dropped. */
    @JvmStatic
    fun normalize(key: String): String =
        key.lineSequence().filterNot { it.startsWith("-----") }.joinToString("").filterNot { it.isWhitespace() }

    /**
     * Bare Base64 passes through normalize unchanged, apart from whitespace.
     */
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(normalize(text), Base64.DEFAULT)
}
