package helpers;

/**
 * String helpers that the renamed code calls.
 */
public final class ArrayOps {
    private ArrayOps() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static StringBuilder newBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
