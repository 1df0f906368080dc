/*
 * matches is true only when all four child-to-parent comparisons pass their own flag groups.
 */
package app.layout;

/**
 * Compares a child's start and end with its parent's: flags hold, for each of the four comparisons (child start/end against parent start/end, 4 bits apart), the outcomes that pass (1 greater, 2 equal, 4 less).
 */
public final class BoundsCheck {
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;
    public int flags;

    private static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }

    private boolean passes(int shift, int x, int y) {
        // An all-zero group leaves that comparison free; otherwise the outcome's bit must be set.
        return (flags & (7 << shift)) == 0 || (flags & (compare(x, y) << shift)) != 0;
    }

    public boolean matches() {
        // With flags 0x6003 (childStart ≥ parentStart, childEnd ≤ parentEnd), a parent of 0..100
        // and a child of 10..50 give 1 within 3 and 4 within 6, so the child matches.
        return passes(0, childStart, parentStart) && passes(4, childStart, parentEnd)
                && passes(8, childEnd, parentStart) && passes(12, childEnd, parentEnd);
    }
}
