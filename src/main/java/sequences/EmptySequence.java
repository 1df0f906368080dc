package sequences;

import java.util.Iterator;

import x6.z_2;

public final class EmptySequence implements Sequence, ConstrainedSequence {
    /**
     * Only instance, since the constructor is private; iterator() always returns z_2.a.
     */
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public Sequence unwrap() {
        return INSTANCE;
    }

    private EmptySequence() {}

    @Override
    public Iterator iterator() {
       return z_2.a;
    }

}
