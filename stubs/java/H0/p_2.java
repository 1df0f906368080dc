package H0;

/**
 * Stand-in for a media3 or camera library internal under its shrunk name (not served here): a listener holder of a listener set: a the listener, b its event flags, c whether it needs an iteration-finished event, d whether it was released.
 */
public class p_2 {
    public static class Flags {
        public final java.util.Set<Integer> flags = new java.util.HashSet<>();

        public void a(int flag) {
            flags.add(flag);
        }
    }

    public Object a;
    public final Flags b = new Flags();
    public boolean c;
    public boolean d;
}
