/*
 * Immutable: the text and both region indices are final and stored as given, with no check against
 * each other or the text's length.
 */
package app.layout;

/**
 * An editing state: the text and its composing region [regionStart, regionEnd).
 */
public class StyleSpec {
    public final String text;
    public final int regionStart;
    public final int regionEnd;

    public StyleSpec(String text, int regionStart, int regionEnd) {
        this.text = text;
        this.regionStart = regionStart;
        this.regionEnd = regionEnd;
    }
}
