/*
 * Keeps one shared ConstructorGuard in a volatile static field created at class load.
 */
package app.holder;

public final class InstanceHolder {
    private InstanceHolder() {}

    public static volatile ConstructorGuard instance = new ConstructorGuard(0);
}
