package support;

/**
 * Enum values held as ints: 0 stands for null and any other value for ordinal + 1; and the text
 * of a value class (build joins its parts).
 */
public final class StateHelper {
    private StateHelper() {
    }

    /**
     * Example: a stored 3 gives ordinal 2, while a stored 0 gives -1, so 0 must be checked before
     * indexing the values.
     */
    public static int ordinal(int value) {
        return value - 1;
    }

    /**
     * Joins the five parts in order with nothing between them; a null part appears as the text
     * null.
     */
    public static String build(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }
}
