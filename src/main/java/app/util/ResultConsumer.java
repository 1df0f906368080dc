package app.util;

import app.parser.TimedCues;

/**
 * Receives each group of cues a CueParser outputs.
 */
public interface ResultConsumer {
    void accept(TimedCues cues);
}
