/*
 * Its init block throws UnsupportedOperationException, so every construction fails and no instance
 * ever reaches a caller.
 */
package com.zenmebex.internal

/**
 * A start-up piece that the SDK object builds in its initialiser and keeps no reference to (LivenessSdk). What it
 * does is in no file of the first commit and nothing in its one caller tells it, so building it throws.
 */
class SdkBootstrap {
    init {
        throw UnsupportedOperationException("SdkBootstrap: what it does is not in the first commit")
    }
}
