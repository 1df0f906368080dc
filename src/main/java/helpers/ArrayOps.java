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
}
