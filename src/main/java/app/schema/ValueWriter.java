/*
 * Writes an object's fields through a Writer; it may throw IOException.
 */
package app.schema;

import java.io.IOException;

/**
 * Writes the fields of an object of one type.
 */
public interface ValueWriter {
    void write(Object obj, Writer writer) throws IOException;
}
