/*
 * Holds the constant ZERO; loading the class builds one discarded instance in the static
 * initializer.
 */
package app.base;

public final class EmptyHolder {
    private EmptyHolder() {}
   
    public static final int ZERO = 0;

    static {
        new EmptyHolder();
    }
}
