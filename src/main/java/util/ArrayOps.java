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
}
