/*
 * Keeps the okio inputs protected, so only subclass scopes reach them.
 */
package app.file.read

import androidx.datastore.core.okio.OkioSerializer
import okio.FileSystem
import okio.Path
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The okio scope of a store file that FileSourceOperation (its write step) extends: the file
 * system, the file, the file's serializer, and whether the scope is closed.
 */
internal open class DefaultOptions<T>(
    protected val fileSystem: FileSystem,
    protected val file: Path,
    protected val processor: OkioSerializer<T>,
) {
    /**
     * Atomic, so a close made on one thread is seen on all, and compareAndSet can claim it once.
     */
    protected val closed = AtomicBoolean(false)
}
