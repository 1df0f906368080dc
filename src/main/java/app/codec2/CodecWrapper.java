/*
 * Contract for a MediaCodec wrapper: start, stop and release manage its lifecycle, addTrack
 * registers a format, and buffers are read or written by codec index.
 */
package app.codec2;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Wraps a MediaCodec instance with start/stop/release and buffer access.
 */
public interface CodecWrapper {
    void start();
    void stop();
    void release();
    int addTrack(final MediaFormat format);
    byte[] readOutput(int index, ByteBuffer outputBuffer, MediaCodec.BufferInfo info);
    void writeInput(int index, ByteBuffer inputBuffer, MediaCodec.BufferInfo info);
    boolean isRunning();
}
