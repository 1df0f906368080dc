/*
 * Writes recorded samples as headerless PCM. open creates an Output on the configured file, each
 * write appends the samples, and release closes the file. WavReader reuses Output by subclassing
 * it.
 */
package readers;

import audio.RecorderConfig;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import playback.AudioPlayer;

/**
 * The encoder of raw 16-bit PCM.
 */
public final class PcmReader implements AudioReader {
    @Override
    public AudioPlayer open(RecorderConfig config) throws IOException {
        return new Output(config.outputFile);
    }

    /** Writes the samples into the file as 16-bit little-endian PCM, after what is already written. */
    static class Output implements AudioPlayer {
        final RandomAccessFile file;

        Output(String path) throws IOException {
            file = new RandomAccessFile(path, "rw");
            // A file already there is written over.
            file.setLength(0);
        }

        @Override
        public void write(short[] samples, int count) throws IOException {
            // Each sample takes two bytes, so a count of 1024 gives a 2048-byte buffer. Only the
            // first count samples are copied, so a larger samples array is fine.
            ByteBuffer bytes = ByteBuffer.allocate(2 * count).order(ByteOrder.LITTLE_ENDIAN);
            bytes.asShortBuffer().put(samples, 0, count);
            file.write(bytes.array());
        }

        @Override
        public void release() throws IOException {
            file.close();
        }
    }
}
