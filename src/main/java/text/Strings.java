/*
 * Static-only helper; startBuilder puts prefix, text and delimiter in that order, so ("[", "a",
 * ",") gives a builder holding [a, ready for more appends.
 */
package text;

/**
 * String building helpers.
 */
public final class Strings {
    private Strings() {
    }

    public static StringBuilder startBuilder(String prefix, String text, String delimiter) {
        return new StringBuilder(prefix).append(text).append(delimiter);
    }
}
