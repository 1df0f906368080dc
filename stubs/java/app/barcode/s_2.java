package app.barcode;

/**
 * Stand-in for zxing-android-embedded's Size under its shrunk name (the project's barcode glue
 * reads its fields): a width a and a height b.
 */
public final class s_2 {
    public final int a;
    public final int b;

    public s_2(int width, int height) {
        a = width;
        b = height;
    }
}
