/*
 * Each call returns a fresh random version-4 UUID as its 36-character hyphenated string; nothing
 * is stored between calls.
 */
package com.zenmebex.internal

import java.util.UUID

/** Ids of the media requests that the network service sends (AnalysisNetworkService.buildFolderJson): a new one each. */
object RequestIds {
    @JvmStatic
    fun next(): String = UUID.randomUUID().toString()
}
