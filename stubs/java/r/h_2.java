package r;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): a biometric prompt step (kind 0: its negative button); what it does is not in the first commit.
 */
public final class h_2 implements Runnable {
    public final Object fragment;
    public final int kind;

    public h_2(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Always throws here, unlike the library's runnable.
        throw new UnsupportedOperationException("not in the first commit");
    }
}
