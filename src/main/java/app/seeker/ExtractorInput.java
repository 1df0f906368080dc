/*
 * Declares the peek operations a seeker needs, leaving their behaviour to subclasses.
 */
package app.seeker;

/**
 * A media stream read with a peek position ahead of the read position.
 */
public abstract class ExtractorInput {
    /**
     * These three fields are public and plain, so any holder of an input may read or change them.
     */
    public long position;
    public long length;
    public int peekBufferPosition;

    public abstract long getPeekPosition();

    public abstract boolean advancePeekPosition(int length, boolean allowEndOfInput);

    public abstract boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    public abstract int peek(byte[] target, int offset, int length);
}
