package androidx.fragment.app;

/**
 * Stand-in for an androidx.fragment internal under its shrunk name (the library keeps it internal): the fragment transitions; a is the platform transition implementation.
 */
public final class p0_2 {
    public static Object a;

    private p0_2() {
    }
}
