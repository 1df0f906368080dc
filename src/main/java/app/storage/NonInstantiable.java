/*
 * Stateless; the public int constructor ignores its argument and delegates.
 */
package app.storage;

public final class NonInstantiable {
    private NonInstantiable() {
    }

    public NonInstantiable(int i) {
        this();
    }
}
