/*
 * Deletes the file at a path if it exists, ignoring null paths and any SecurityException.
 */
package app.io2;

import java.io.File;

public final class FileDeleter {
    private FileDeleter() {}

    public static void deleteIfExists(String path) {
        if (path == null) return;
        try {
            File f = new File(path);
            if (f.exists()) f.delete();
        } catch (SecurityException ignored) {}
    }
}
