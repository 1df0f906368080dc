/*
 * Holds the output Writer and the encoder settings, all fixed at construction. write encodes one
 * value onto the writer, and finish flushes it.
 */
package json;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes objects as JSON with the configured encoders; the encoding itself is not in the first commit.
 */
public final class JsonStreamWriter {
    public final Writer out;
    public final Map<Class<?>, Object> objectEncoders;
    public final Map<Class<?>, Object> valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNulls;

    /**
     * The maps are stored by reference, not copied. Changes the caller makes after construction
     * therefore reach this writer.
     */
    public JsonStreamWriter(Writer out, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders,
            Object fallbackEncoder, boolean ignoreNulls) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    public void write(Object value) throws IOException {
        throw new UnsupportedOperationException("not in the first commit");
    }

    public void finish() throws IOException {
        // Only flushes. The Writer stays open, and closing it is left to whoever owns it.
        out.flush();
    }
}
