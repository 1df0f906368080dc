/*
 * A checked IOException subtype with only a message, so callers that handle I/O errors also catch
 * it.
 */
package encoding;

import java.io.IOException;

/**
 * An object could not be encoded.
 */
public class EncodingFailure extends IOException {
    public EncodingFailure(String message) {
        super(message);
    }
}
