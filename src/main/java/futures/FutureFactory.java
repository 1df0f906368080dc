/*
 * A static-only holder, closed by a private constructor, of one factory method that takes an
 * untyped resolver.
 */
package futures;

/**
 * Makes a future from a resolver. How is not in the first commit.
 */
public final class FutureFactory {
    private FutureFactory() {
    }

    public static Object create(Object resolver) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
