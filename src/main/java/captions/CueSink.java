package captions;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes serialized cues: pending keeps them, and those from the output start time on are output.
 */
public abstract class CueSink {
    public final List<SerializedCue> pending = new ArrayList<>();
    public long outputStartTimeUs = -9223372036854775807L;

    public abstract void output(SerializedCue cue);
}
