package colors;

/** The bounds of a color channel. */
public final class ColorLimits {
    public static int value = 255;

    private ColorLimits() {
    }
}
