/*
 * Fixed square cap: hands type 1, no bitmap and no size to g_2.
 */
package o3;

/**
 * The square cap.
 */
public final class B_2 extends g_2 {
    public B_2() {
        super(1, null, null);
    }
}
