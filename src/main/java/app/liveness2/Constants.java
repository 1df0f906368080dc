/*
 * Holds the int constant DEFAULT_FLAG, set to 0, and allows no outside instances.
 */
package app.liveness2;

public final class Constants {
    static {
        DEFAULT_FLAG = 0;
        new Constants();
    }

    public static final int DEFAULT_FLAG;

    private Constants() {
    }
}
