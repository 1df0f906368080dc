package readers;

/**
 * The encoder of AAC in an MPEG-4 container.
 */
public final class M4aReader implements AudioReader {
}
