/*
 * Writes one object through a ScalarWriter; it may throw IOException from the sink.
 */
package app.schema;

import java.io.IOException;

/**
 * Writes an object of one type as a single value.
 */
public interface ObjectWriter {
    void write(Object obj, ScalarWriter writer) throws IOException;
}
