package playback;

import java.io.IOException;

/**
 * The output a recording is written through.
 */
public interface AudioPlayer {
    /** Writes the first count 16-bit samples (channels interleaved). */
    void write(short[] samples, int count) throws IOException;

    /** Ends and closes the output. */
    void release() throws IOException;
}
