package util;

public final class ArrayOps {
    private ArrayOps() {}

    /** Joins the parts in order into one string. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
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
        return new StringBuilder(first).append(second).append(third);
    }
}
