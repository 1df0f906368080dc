/*
 * A singleton whose process, callable from Java as a static method, takes the cache directory File
 * and returns a nullable untyped result.
 */
package files

import java.io.File

/**
 * What the SDK's cache files do with an existing cache directory (CacheFiles.loadCacheDirectory and
 * openCacheDirectory, which report a failure in their result). It is in no file of the first commit and nothing in
 * its callers tells it, so [process] throws.
 */
object DirectoryOps {
    @JvmStatic
    fun process(directory: File): Any? =
        throw UnsupportedOperationException("DirectoryOps.process: not in the first commit")
}
