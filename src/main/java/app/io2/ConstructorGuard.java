/*
 * Holds no state; its public int constructor ignores the argument.
 */
package app.io2;

public final class ConstructorGuard {
    private ConstructorGuard() {}

    public ConstructorGuard(int i) {
        this();
    }
}
