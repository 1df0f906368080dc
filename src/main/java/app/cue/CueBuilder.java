/*
 * A mutable collector; build copies the current values into a new Cue, so later changes to the
 * builder leave cues already built untouched.
 */
package app.cue;

/**
 * Collects a cue's fields; each starts unset.
 */
public final class CueBuilder {
    /**
     * Starts null, and build passes it through unchecked.
     */
    public CharSequence text;
    public float line = Cue.DIMEN_UNSET;
    public int lineType = Cue.TYPE_UNSET;
    public int lineAnchor = Cue.TYPE_UNSET;
    public float position = Cue.DIMEN_UNSET;
    public int positionAnchor = Cue.TYPE_UNSET;

    public Cue build() {
        return new Cue(text, line, lineType, lineAnchor, position, positionAnchor);
    }
}
