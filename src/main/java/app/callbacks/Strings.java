/*
 * Thin wrappers over Java string concatenation. Each format overload delegates to concat, while
 * finish and joinWithSuffix change the builder passed in before returning its full text.
 */
package app.callbacks;

/**
 * StringBuilder helpers that the renamed code calls.
 */
public final class Strings {
    private Strings() {
    }

    /**
     * Appends both parts and returns the whole text.
     */
    public static String finish(StringBuilder builder, String first, String second) {
        // The builder keeps the appended text, so a second call appends both parts again after the
        // first ones.
        return builder.append(first).append(second).toString();
    }

    /**
     * Joins a prefix, a number and a suffix.
     */
    public static String concat(String prefix, int value, String suffix) {
        // Example: concat("id", 7, "!") gives "id7!"; a null prefix becomes the text "null".
        return prefix + value + suffix;
    }

    /**
     * Joins two parts.
     */
    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }

    /**
     * Appends a number and a suffix to the builder and returns the whole text.
     */
    public static String joinWithSuffix(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Joins a prefix, a number and a suffix (as concat does).
     */
    public static String format(String prefix, int value, String suffix) {
        return concat(prefix, value, suffix);
    }

    /**
     * Joins two parts (as concat does).
     */
    public static String format(String prefix, String suffix) {
        return concat(prefix, suffix);
    }
}
