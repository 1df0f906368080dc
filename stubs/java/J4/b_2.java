package J4;

/**
 * Stand-in for zxing-android-embedded's DisplayConfiguration under its shrunk names (the
 * project's barcode glue reads them): b is the viewfinder size, c the preview scaling strategy.
 */
public final class b_2 {
    public final app.barcode.s_2 b;
    public final q5.o_2 c;

    public b_2(app.barcode.s_2 viewfinderSize, q5.o_2 strategy) {
        b = viewfinderSize;
        c = strategy;
    }
}
