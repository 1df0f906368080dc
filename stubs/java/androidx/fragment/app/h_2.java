package androidx.fragment.app;

/**
 * Stand-in for an androidx.fragment internal under its shrunk name (the library keeps it internal): a transition effect; c is the operation it belongs to, whose b is its controller.
 */
public class h_2 {
    public static class Operation {
        public Object b;
    }

    public Operation c;
}
