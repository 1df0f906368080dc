package v;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): a camera capture session: a its lock, e its processor holder, l its state, b() releases it.
 */
public abstract class M_2 {
    public static class Holder {
        public Object a;
    }

    public final Object a = new Object();
    public Holder e;
    public Object l;

    public abstract void b();
}
