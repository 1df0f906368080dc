/*
 * Feeds hand-built Matroska block bytes to MediaBlockHandler through a Reader stub. The stub reads
 * from an array, skips sample bytes and records each committed sample as {timeUs, size, flags}.
 * The tests cover Xiph, EBML and fixed lacing, skipping of a block for an unknown track, and
 * element values that are refused or mapped onto the current track.
 */
package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import extractor.ExtractorInput;

import format.ContainerParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mkv.MkvReader;
import mkv.MkvTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Matroska block reader: lacing, sample times and element checks. */
@RunWith(RobolectricTestRunner.class)
public class MediaBlockHandlerTest {
    /** Reads from a byte array; records each sample as (time, size). */
    private static final class Reader extends MkvReader {
        /**
         * Each entry is {timeUs, size, flags}.
         */
        final List<long[]> samples = new ArrayList<>();

        /**
         * The element checks are no-ops here, so element placement never fails.
         */
        @Override
        public void assertInTrackEntry(int id) {
        }

        @Override
        public void assertInCues(int id) {
        }

        @Override
        public void readScratch(ExtractorInput input, int requiredLength) throws IOException {
            // Reads only the bytes between the current limit and requiredLength, growing the array
            // first if needed; when the limit already covers requiredLength, nothing is read.
            if (scratch.limit < requiredLength) {
                if (scratch.data.length < requiredLength) {
                    scratch.data = java.util.Arrays.copyOf(scratch.data, requiredLength);
                }
                input.readFully(scratch.data, scratch.limit, requiredLength - scratch.limit, false);
                scratch.limit = requiredLength;
            }
        }

        @Override
        public long scaleTimecodeToUs(long timecode) {
            // Timecodes are scaled by 1000; a block timecode of -100 becomes -100000 us.
            return timecode * 1000;
        }

        @Override
        public int writeSampleData(ExtractorInput input, MkvTrack track, int size, boolean isBlockGroup) throws IOException {
            // The payload is skipped rather than stored, and the whole size is reported as
            // written.
            input.skipFully(size);
            return size;
        }

        @Override
        public void commitSampleToOutput(MkvTrack track, long timeUs, int flags, int size, int offset) {
            samples.add(new long[] {timeUs, size, flags});
        }
    }

    /**
     * position is a one-element array so the anonymous reader can advance it; a read past the end
     * of bytes throws.
     */
    private static ExtractorInput input(byte[] bytes) {
        int[] position = {0};
        return new ExtractorInput() {
            @Override
            public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
                System.arraycopy(bytes, position[0], target, offset, length);
                position[0] += length;
                return true;
            }

            @Override
            public void skipFully(int length) {
                position[0] += length;
            }
        };
    }

    @Test
    public void simpleBlockWithXiphLacingSplitsIntoItsSamples() throws Exception {
        Reader reader = new Reader();
        MkvTrack track = new MkvTrack();
        track.output = new Object();
        track.type = 2;
        // 20 ms is 20000 us, which gives the laced samples 20000 us apart: 900000, 920000 and
        // 940000.
        track.defaultSampleDurationNs = 20_000_000;
        reader.tracks.put(1, track);
        reader.clusterTimecodeUs = 1_000_000;
        // Track 1 (varint 0x81), timecode -100, keyframe flag with Xiph lacing, 3 samples: 520, 10 and the rest.
        byte[] block = {(byte) 0x81, (byte) 0xFF, (byte) 0x9C, (byte) 0x82, 0x02, (byte) 0xFF, (byte) 0xFF, 10, 0x0A};
        // The 9 header bytes are: 0x81 track 1, 0xFF 0x9C timecode -100, 0x82 keyframe with Xiph
        // lacing, 0x02 three samples, then 255 + 255 + 10 = 520 and 10. 569 bytes in all leave 30
        // for the last sample.
        int contentSize = block.length + 520 + 10 + 30;
        byte[] all = java.util.Arrays.copyOf(block, contentSize);
        new MediaBlockHandler(reader, 1).readBlock(163, contentSize, input(all));

        assertEquals(3, reader.samples.size());
        // 1000000 + (-100000) = 900000 us; flags 1 comes from the keyframe bit.
        assertArrayEquals(new long[] {900_000, 520, 1}, reader.samples.get(0));
        assertArrayEquals(new long[] {920_000, 10, 1}, reader.samples.get(1));
        // The last sample takes what is left after the header and the lace bytes.
        assertArrayEquals(new long[] {940_000, contentSize - 1 - 8 - 530, 1}, reader.samples.get(2));
        // blockState is back to 0 after a complete block.
        assertEquals(0, reader.blockState);
    }

    @Test
    public void unknownTracksAreSkippedAndEbmlAndFixedLacingSplitVideoBlocks() throws Exception {
        Reader reader = new Reader();
        MkvTrack video = new MkvTrack();
        video.output = new Object();
        video.type = 1;
        reader.tracks.put(1, video);
        reader.clusterTimecodeUs = 0;
        // Track 2 is unknown: its 4 bytes are skipped. Then track 1, no keyframe, EBML lacing: 500, 500-20, the rest.
        byte[] blocks = {(byte) 0x82, 1, 1, 1, (byte) 0x81, 0, 0, 0x06, 0x02, 0x41, (byte) 0xF4, (byte) 0xAB};
        // 0x41 0xF4 is a two-byte EBML size, 0x01F4 = 500. 0xAB is a one-byte signed difference,
        // 43 - 63 = -20, so the second sample is 480.
        ExtractorInput input = input(java.util.Arrays.copyOf(blocks, 4 + 998 + 36));
        MediaBlockHandler handler = new MediaBlockHandler(reader, 1);
        // The first call consumes track 2's four bytes and commits nothing; the second continues
        // from the same input position.
        handler.readBlock(163, 4, input);
        handler.readBlock(163, 998, input);
        assertArrayEquals(new long[] {0, 500, 0}, reader.samples.get(0));
        assertArrayEquals(new long[] {0, 480, 0}, reader.samples.get(1));
        // 998 - 8 header bytes - (500 + 480) laced bytes = 10 for the last sample.
        assertArrayEquals(new long[] {0, 998 - 8 - 980, 0}, reader.samples.get(2));

        // A keyframe with fixed lacing: 31 bytes over 3 samples give 10 each.
        reader.samples.clear();
        // 0x84 is a keyframe with fixed lacing and 0x02 is three samples; 36 - 5 header bytes =
        // 31, and 31 / 3 = 10 per sample with integer division.
        ExtractorInput fixed = input(java.util.Arrays.copyOf(new byte[] {(byte) 0x81, 0, 0, (byte) 0x84, 0x02}, 36));
        handler.readBlock(163, 36, fixed);
        assertEquals(3, reader.samples.size());
        assertArrayEquals(new long[] {0, 10, 1}, reader.samples.get(2));
    }

    @Test
    public void unsupportedElementValuesAreRefused() throws Exception {
        Reader reader = new Reader();
        MediaBlockHandler handler = new MediaBlockHandler(reader, 1);
        // An unsupported value throws ContainerParseException before any current track exists.
        assertThrows(ContainerParseException.class, () -> handler.applyLongElement(17029, 3));
        reader.currentTrack = new MkvTrack();
        // Value 3 for this element is stored on the current track as stereoMode 1.
        handler.applyLongElement(21432, 3);
        assertEquals(1, reader.currentTrack.stereoMode);
        // Value 9 is stored as colorSpace 6.
        handler.applyLongElement(21947, 9);
        assertEquals(6, reader.currentTrack.colorSpace);
    }

    @Test
    public void colourTransferSetsTheTransferNotTheColourSpace() throws Exception {
        Reader reader = new Reader();
        MediaBlockHandler handler = new MediaBlockHandler(reader, 1);
        reader.currentTrack = new MkvTrack();
        // Transfer characteristics 1 is SDR (3).
        handler.applyLongElement(21946, 1);
        assertEquals(3, reader.currentTrack.colorTransfer);
        // The colour space keeps -1, its unset value, because this element sets only the transfer.
        assertEquals(-1, reader.currentTrack.colorSpace);
    }
}
