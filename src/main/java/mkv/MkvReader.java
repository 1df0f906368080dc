/*
 * Holds the mutable state of a Matroska reader: tracks keyed by number, reusable byte buffers, a
 * varint reader, segment and cue positions, and the fields of the block being read. The abstract
 * methods leave validation, scratch reads, timecode scaling and sample writing to a subclass,
 * which fills and reads these public fields. Nothing here enforces an order among them.
 */
package mkv;

import android.util.SparseArray;
import app.dispatch.ParsableBytes;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import format.ContainerParseException;
import java.io.IOException;
import util.LongList;

/**
 * A Matroska extractor's reading state: the tracks, the current block and cue and seek state; its own steps (checks, reading into scratch, sample output) are its subclass's.
 */
public abstract class MkvReader {
    /**
     * Tracks are keyed by int in a SparseArray, so a lookup needs no boxing, and a key put twice
     * keeps the later track.
     */
    public final SparseArray<MkvTrack> tracks = new SparseArray<>();
    public final ParsableBytes scratch = new ParsableBytes(4);
    public final ParsableBytes idBuffer = new ParsableBytes(4);
    public final ParsableBytes blockAdditionalData = new ParsableBytes(0);
    /**
     * One VarintReader serves every read, so its lastLength always belongs to the latest varint
     * read through it.
     */
    public final VarintReader varintReader = new VarintReader();
    public ExtractorOutput extractorOutput;
    public MkvTrack currentTrack;
    public long timecodeScale = -9223372036854775807L;
    public long durationUs = -9223372036854775807L;
    /**
     * These offsets start at -1, a value no file offset can take.
     */
    public long segmentContentPosition = -1;
    public long segmentContentSize = -1;
    public long cuesContentPosition = -1;
    public int seekEntryId = -1;
    public long seekEntryPosition = -1;
    public boolean seekForCues;
    public boolean seekForCuesEnabled;
    public boolean sentSeekMap;
    public LongList cueTimesUs;
    public LongList cueClusterPositions;
    public boolean cuePositionSeen;
    public long clusterTimecodeUs = -9223372036854775807L;
    public int blockState;
    public long blockTimeUs;
    public long blockDurationUs;
    public int blockSampleIndex;
    public int blockSampleCount;
    public int[] blockSampleSizes;
    public int blockTrackNumber;
    public int blockTrackNumberLength;
    public int blockFlags;
    public int blockAdditionalId;
    public boolean blockHasReferenceBlock;
    public long blockGroupDiscardPaddingNs;

    public abstract void assertInTrackEntry(int id) throws ContainerParseException;

    public abstract void assertInCues(int id) throws ContainerParseException;

    public abstract void readScratch(ExtractorInput input, int requiredLength) throws IOException;

    public abstract long scaleTimecodeToUs(long timecode) throws ContainerParseException;

    public abstract int writeSampleData(ExtractorInput input, MkvTrack track, int size, boolean isBlockGroup)
            throws IOException;

    public abstract void commitSampleToOutput(MkvTrack track, long timeUs, int flags, int size, int offset);
}
