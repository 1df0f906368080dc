/*
 * Holds nothing; its public int constructor ignores the argument and delegates.
 */
package app.storage;

public final class NonInstantiable2 {
    private NonInstantiable2() {
    }

    public NonInstantiable2(int i) {
        this();
    }
}
