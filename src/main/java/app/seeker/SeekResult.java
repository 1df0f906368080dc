/*
 * An immutable value: all three fields are final and set once by the constructor.
 */
package app.seeker;

/**
 * Where a seek lands: the kind (0 found, -1 before, -2 after), the time and the position.
 */
public final class SeekResult {
    public final int type;
    public final long timeUs;
    public final long position;

    public SeekResult(int type, long timeUs, long position) {
        this.type = type;
        this.timeUs = timeUs;
        this.position = position;
    }
}
