/*
 * Immutable options fixed at construction; a parser reads them to decide which cues to emit and in
 * what order.
 */
package app.parser;

/**
 * What a parser outputs: cues from startTimeUs on (-9223372036854775807 when unset); with
 * outputAllCues, the earlier cues too, after the others.
 */
public final class OutputOptions {
    public final long startTimeUs;
    public final boolean outputAllCues;

    public OutputOptions(long startTimeUs, boolean outputAllCues) {
        this.startTimeUs = startTimeUs;
        this.outputAllCues = outputAllCues;
    }
}
