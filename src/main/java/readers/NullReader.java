package readers;

/**
 * The encoder of formats written by the platform recorder.
 */
public final class NullReader implements AudioReader {
}
