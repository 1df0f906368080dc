/*
 * A stateless singleton; transform takes a key and text but always throws
 * UnsupportedOperationException, so it never returns a string.
 */
package com.zenmebex.internal

/**
 * The transformation that [MediaSetListAdapter] runs on each value it reads, with a key it decodes (written from that
 * call). What it does is in no file of the first commit: it throws.
 */
object StringTransformer {
    fun transform(key: String, text: String): String =
        throw UnsupportedOperationException("StringTransformer.transform: not in the first commit")
}
