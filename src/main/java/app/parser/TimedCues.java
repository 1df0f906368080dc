/*
 * Immutable group of cues with its time span; the end is startTimeUs plus durationUs. For example,
 * a start of 1,000,000 and a duration of 500,000 end at 1,500,000 microseconds.
 */
package app.parser;

import java.util.List;

/**
 * Cues shown together, from startTimeUs for durationUs (both in microseconds).
 */
public final class TimedCues {
    public final List cues;
    public final long startTimeUs;
    public final long durationUs;

    public TimedCues(List cues, long startTimeUs, long durationUs) {
        this.cues = cues;
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
    }
}
