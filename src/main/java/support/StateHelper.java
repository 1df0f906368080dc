package support;

/**
 * Enum values held as ints: 0 stands for null and any other value for ordinal + 1.
 */
public final class StateHelper {
    private StateHelper() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
