package playback;

/**
 * The output a recording is written through.
 */
public interface AudioPlayer {
    void release();
}
