/*
 * Static string and index helpers; the private constructor means the class is never instantiated.
 */
package util;

public final class ArrayOps {
    private ArrayOps() {}

    /** Joins the parts in order into one string. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        // An empty parts array gives an empty string; a null element is appended as the text null.
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** A builder that starts with the given text. */
    public static StringBuilder newBuilder(String first) {
        return new StringBuilder(first);
    }

    /** A builder holding the three parts in order. */
    public static StringBuilder newBuilder(String first, String second, String third) {
        // Example: ("a", "b", "c") gives a builder holding abc, ready for further appends.
        return new StringBuilder(first).append(second).append(third);
    }

    /** Moves {@code index} by {@code step} cells back in a row of {@code width}, wrapping around ({@code modulus}). */
    public static int shiftIndex(int index, int width, int step, int modulus) {
        // Adding width before subtracting keeps the sum non-negative while step is at most index +
        // width; for example, index 1, width 5, step 3 and modulus 5 give (1 + 5 - 3) % 5 = 3.
        return (index + width - step) % modulus;
    }

    /** Appends the value and the closing char and returns the text. */
    public static String appendAndBuild(StringBuilder builder, Object value, char closing) {
        // The caller's builder itself is changed, so it keeps the appended text afterwards.
        return builder.append(value).append(closing).toString();
    }
}
