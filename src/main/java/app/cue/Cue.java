/*
 * An immutable value object for one cue; every field is final and set once, and CueBuilder.build
 * is what fills them.
 */
package app.cue;

/**
 * One subtitle cue: its text and where it is placed. line and position are fractions of the
 * viewport, lineAnchor and positionAnchor say which edge of the cue sits there (0 start, 1 middle,
 * 2 end); DIMEN_UNSET and TYPE_UNSET mean the renderer's default.
 */
public final class Cue {
    /**
     * The most negative float, which lies outside any viewport fraction, so it cannot be mistaken
     * for a real line or position.
     */
    public static final float DIMEN_UNSET = -Float.MAX_VALUE;
    /**
     * Integer.MIN_VALUE plays the same role for the int fields lineType, lineAnchor and
     * positionAnchor.
     */
    public static final int TYPE_UNSET = Integer.MIN_VALUE;

    public final CharSequence text;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;

    public Cue(CharSequence text, float line, int lineType, int lineAnchor, float position, int positionAnchor) {
        this.text = text;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
    }
}
