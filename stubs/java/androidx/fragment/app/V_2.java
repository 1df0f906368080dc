package androidx.fragment.app;

/**
 * Stand-in for an androidx.fragment internal under its shrunk name (the library keeps it internal): told of a fragment's saved state.
 */
public interface V_2 {
    void a(Object state);
}
