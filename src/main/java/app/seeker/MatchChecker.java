/*
 * Decodes a candidate FLAC frame header in one pass. It reads the coded frame or sample number,
 * then the block size and sample rate, taking the extra bytes that codes 6, 7 and 12 to 14 append.
 * It then computes a CRC-8 over every byte before the CRC byte and compares all fields with
 * TrackInfo. Only a full match writes the sample number into the StreamPosition.
 */
package app.seeker;

import app.dispatch.ParsableBytes;

/**
 * Checks a candidate FLAC frame header (from its sync code on) against the stream's STREAMINFO and the header's CRC-8.
 */
public final class MatchChecker {
    // Sample rates by code (0: STREAMINFO's, 12-14: at the header's end, 15: invalid), sample sizes by code (0: STREAMINFO's, 3: reserved)
    private static final int[] RATES = {0, 88200, 176400, 192000, 8000, 16000, 22050, 24000, 32000, 44100, 48000, 96000, 0, 0, 0, -1};
    private static final int[] SAMPLE_SIZES = {0, 8, 12, -1, 16, 20, 24, 32};

    private MatchChecker() {
    }

    public static boolean matches(ParsableBytes candidate, TrackInfo info, int syncCode, StreamPosition position) {
        byte[] data = candidate.data;
        // The frame or sample number, coded as in UTF-8 but up to 7 bytes long: the first byte's leading ones count the bytes
        int ones = Integer.numberOfLeadingZeros(~(data[4] << 24));
        // >> binds tighter than &, so the mask is 0x7f >> ones, which keeps only the value bits of
        // the first byte (0x1f when ones is 2).
        long number = data[4] & 0x7f >> ones;
        int p = 5;
        boolean valid = ones != 1 && ones < 8;
        for (; p < 4 + ones && valid; p++) {
            valid = (data[p] & 0xc0) == 0x80;
            number = number << 6 | data[p] & 0x3f;
        }
        int blockCode = (data[2] & 0xff) >> 4;
        // Example: block code 12 gives 256 << 4 = 4096 samples, and code 3 gives 576 << 1 = 1152.
        // Code 0 is reserved and is rejected by the final check.
        int blockSize = blockCode == 6 ? (data[p++] & 0xff) + 1 : blockCode == 7 ? ((data[p++] & 0xff) << 8 | data[p++] & 0xff) + 1
                : blockCode == 1 ? 192 : blockCode < 6 ? 576 << blockCode - 2 : 256 << blockCode - 8;
        int rateCode = data[2] & 15;
        // Example: code 9 gives 44100 from RATES. Code 12 reads kHz from one byte, so 48 gives
        // 48000. Code 13 reads Hz from two bytes, and code 14 reads tens of Hz from two bytes.
        int rate = rateCode == 0 ? info.sampleRate : rateCode == 12 ? (data[p++] & 0xff) * 1000
                : rateCode == 13 || rateCode == 14 ? ((data[p++] & 0xff) << 8 | data[p++] & 0xff) * (rateCode == 14 ? 10 : 1) : RATES[rateCode];
        int channelCode = (data[3] & 0xff) >> 4;
        int sampleSize = data[3] >> 1 & 7;
        // A fixed-blocksize stream (strategy bit 0) codes the frame number, a variable one the first sample's number
        long sampleNumber = (syncCode & 1) == 0 ? number * info.maxBlockSize : number;
        int crc = 0;
        for (int i = 0; i < p; i++) {
            crc ^= data[i] & 0xff;
            for (int bit = 0; bit < 8; bit++) {
                // This is a CRC-8 with polynomial 0x07 and a zero start, computed bit by bit, most
                // significant bit first; after the loop, p indexes the CRC byte itself.
                crc = (crc << 1 ^ ((crc & 0x80) != 0 ? 0x07 : 0)) & 0xff;
            }
        }
        // Channel codes 0 to 7 mean code + 1 channels, 8 to 10 mean two channels, and anything
        // higher becomes -1 and never matches. A reserved sample-size code also becomes -1. The
        // low bit of byte 3 must be zero, and the sample number must fall before totalSamples.
        valid &= syncCode >> 1 == 0x7ffc && blockCode != 0 && blockSize <= info.maxBlockSize && rate == info.sampleRate
                && (channelCode < 8 ? channelCode + 1 : channelCode < 11 ? 2 : -1) == info.channels
                && (sampleSize == 0 ? info.bitsPerSample : SAMPLE_SIZES[sampleSize]) == info.bitsPerSample
                && (data[3] & 1) == 0 && sampleNumber < info.totalSamples && crc == (data[p] & 0xff);
        if (valid) {
            position.sampleNumber = sampleNumber;
        }
        return valid;
    }
}
