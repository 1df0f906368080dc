package readers;

/**
 * The encoder of WAV.
 */
public final class WavReader implements AudioReader {
}
