/*
 * Stateless final class; its public constructor ignores the int and delegates to the private one.
 */
package app.base;

public final class RankHolderB {
    private RankHolderB() {}

    public RankHolderB(int unused) {
        this();
    }
}
