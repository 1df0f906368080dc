package sequences;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

public final class EmptySequence implements Sequence, ConstrainedSequence {
    /**
     * Only instance, since the constructor is private; iterator() always returns EmptyIterator.INSTANCE.
     */
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public Sequence unwrap() {
        return INSTANCE;
    }

    private EmptySequence() {}

    @Override
    public Iterator iterator() {
       return EmptyIterator.INSTANCE;
    }

}
