package androidx.fragment.app;

/**
 * Stand-in for an androidx.fragment internal under its shrunk name (the library keeps it internal): a special-effects controller; c is its fragment, c(effect) ends an effect, c(state) moves a fragment state on.
 */
public abstract class B0_2 {
    public Object c;

    public abstract void c(h_2 effect);

    public abstract void c(p_2 state);
}
