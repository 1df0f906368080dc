package androidx.fragment.app;

/**
 * Stand-in for an androidx.fragment internal under its shrunk name (the library keeps it internal): a fragment operation; n is its shared element list.
 */
public class p_2 {
    public Object n;
}
