/*
 * Holds no state; the public int constructor ignores its argument.
 */
package app.holder;

public final class ConstructorGuard {
    private ConstructorGuard() {}

    public ConstructorGuard(int i) {
        this();
    }
}
