/*
 * Writes a WAV file by reusing PcmReader's Output. It first reserves 44 bytes and appends the
 * samples after them. On release it fills in the RIFF header with the now-known sizes, then closes
 * the file.
 */
package readers;

import static java.nio.charset.StandardCharsets.US_ASCII;

import audio.RecorderConfig;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import playback.AudioPlayer;

/**
 * The encoder of WAV.
 */
public final class WavReader implements AudioReader {
    @Override
    public AudioPlayer open(RecorderConfig config) throws IOException {
        return new PcmReader.Output(config.outputFile) {
            {
                // Room for the 44-byte header, written on release when the samples' size is known.
                file.write(new byte[44]);
            }

            @Override
            public void release() throws IOException {
                // The data size is the file length minus the header. RIFF's size field, 36 +
                // dataSize, counts everything after the field's own first 8 bytes.
                int dataSize = (int) file.length() - 44;
                // At 16 bits, 2 channels give 4 bytes per frame, so 44100 Hz stereo has a byte
                // rate of 176400.
                int frameSize = 2 * config.numChannels;
                ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                header.put("RIFF".getBytes(US_ASCII)).putInt(36 + dataSize).put("WAVEfmt ".getBytes(US_ASCII))
                        // The format chunk: 16 bytes, integer PCM (1), channels, rate, byte rate, frame size, 16 bits.
                        .putInt(16).putShort((short) 1).putShort((short) config.numChannels).putInt(config.sampleRate)
                        .putInt(config.sampleRate * frameSize).putShort((short) frameSize).putShort((short) 16)
                        .put("data".getBytes(US_ASCII)).putInt(dataSize);
                // Seeking back before closing is what places the header over the reserved zero
                // bytes.
                file.seek(0);
                file.write(header.array());
                super.release();
            }
        };
    }
}
