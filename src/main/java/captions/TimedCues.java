package captions;

import java.util.List;

/**
 * Cues with their start time and duration.
 */
public class TimedCues {
    public long startTimeUs;
    public long durationUs;
    public List<Object> cues;
}
