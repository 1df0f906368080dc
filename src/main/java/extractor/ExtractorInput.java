/*
 * Reading contract of a media stream that extractors pull bytes from in order. The target array
 * must have room for offset plus length bytes.
 */
package extractor;

import java.io.IOException;

/**
 * Reads a media stream: readFully fills bytes (false at the end when allowed), skipFully skips.
 */
public interface ExtractorInput {
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void skipFully(int length) throws IOException;
}
