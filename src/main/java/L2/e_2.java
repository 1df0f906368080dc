/*
 * a is a compile-time constant 0, so Java callers inline it, and the private constructor forbids
 * instances.
 */
package L2;

/**
 * The work-account service's binder stub, of which {@code internal.auth.zzam} reads only the class marker {@code a}
 * (the service side runs in Play services, not here).
 */
public final class e_2 {
    public static final int a = 0;

    private e_2() {
    }
}
