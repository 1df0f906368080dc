/*
 * Interface for per-format encoders. open returns the AudioPlayer a recording is written through,
 * and a format that does not override open is refused.
 */
package readers;

import audio.RecorderConfig;

import java.io.IOException;

import playback.AudioPlayer;

/**
 * Encodes recorded audio into one output format.
 */
public interface AudioReader {
    /**
     * Opens the output that writes the recording into the configured file in this format. Only WAV and raw PCM are
     * written here; the other formats need the device's encoders and are refused.
     */
    default AudioPlayer open(RecorderConfig config) throws IOException {
        throw new UnsupportedOperationException("No encoder here for the format " + config.format);
    }
}
