/*
 * Gives the shape of a file re-encoder as a fun interface, so a lambda taking a File and a flag
 * can stand in for it. It also declares two member-less marker interfaces.
 */
package com.zenmebex.internal

import java.io.File

/** Re-encodes a media file (written from AnalysisRepository's processed record); no file holds one. */
fun interface MediaFileProcessor {
    /**
     * Returns a File, which may be a different one from the input.
     */
    fun process(file: File, flag: Boolean): File
}

/** Two of AnalysisRepository's constructor parameters whose members no file reads; none are written. */
interface MediaSetSource

interface FolderIdSource
