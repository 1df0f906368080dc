/*
 * Stateless final class; its public constructor ignores the int and delegates to the private one.
 */
package app.base;

public final class RankHolderC {
    private RankHolderC() {}

    public RankHolderC(int unused) {
        this();
    }
}
