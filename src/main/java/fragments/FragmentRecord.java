/*
 * Mutable holder of a fragment's saved state, null until set.
 */
package fragments;

/**
 * A fragment and its saved state.
 */
public class FragmentRecord {
    public Object state;
}
