/*
 * Holds a Matroska track's properties as plain public fields that are filled while its entry is
 * read. The defaults are -1 for most size, colour, projection, stereo and bit-depth fields, 1
 * channel, luminance values of 1000 and 200, and flagDefault set to true. A field keeps its
 * default unless code assigns it.
 */
package mkv;

import extractor.ResultTask;

/**
 * A Matroska track as its entry is read.
 */
public class MkvTrack {
    public Object output;
    public String codecId;
    public int number;
    public int type;
    public int defaultSampleDurationNs;
    public int maxBlockAdditionId;
    public int blockAddIdType;
    public byte[] blockAddIdExtraData;
    public boolean hasContentEncryption;
    public byte[] sampleStrippedBytes;
    public ResultTask cryptoData;
    public byte[] codecPrivate;
    public int width = -1;
    public int height = -1;
    public int bitsPerChannel = -1;
    public int displayWidth = -1;
    public int displayHeight = -1;
    public int displayUnit;
    public int projectionType = -1;
    public byte[] projectionData;
    public int stereoMode = -1;
    public boolean hasColorInfo;
    public int colorSpace = -1;
    public int colorTransfer = -1;
    public int colorRange = -1;
    public int maxContentLuminance = 1000;
    public int maxFrameAverageLuminance = 200;
    public int channelCount = 1;
    public int audioBitDepth = -1;
    public long codecDelayNs;
    public long seekPreRollNs;
    public boolean flagForced;
    public boolean flagDefault = true;
}
