/*
 * A stateless class whose shared DEFAULT instance is created once, when the class loads.
 */
package app.text;

/**
 * The default string trimmer of a splitter.
 */
public final class BlankLoader {
    public static final BlankLoader DEFAULT = new BlankLoader();
}
