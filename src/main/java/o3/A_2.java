/*
 * Fixed round cap: hands type 2, no bitmap and no size to g_2.
 */
package o3;

/**
 * The round cap.
 */
public final class A_2 extends g_2 {
    public A_2() {
        super(2, null, null);
    }
}
