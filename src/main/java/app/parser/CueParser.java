/*
 * decode reads length bytes of data starting at offset and hands cue groups to output, choosing
 * them by outputOptions.
 */
package app.parser;

import app.util.ResultConsumer;

/**
 * Parses subtitle data into timed cues, handed to output one group at a time.
 */
public interface CueParser {
    int getTrackType();

    void decode(byte[] data, int offset, int length, OutputOptions outputOptions, ResultConsumer output);
}
