/*
 * A sequence over an H6.q_2 source; each iterator() call creates a new WrappedIterator over this
 * wrapper.
 */
package sequences;

import java.util.Iterator;

public final class WrappedSequence implements Sequence, ConstrainedSequence {
    public final H6.q_2 source;

    public WrappedSequence(H6.q_2 source) {
        this.source = source;
    }

    @Override
    public final Sequence unwrap() {
        // Returns the wrapper itself, not source.
        return this;
    }

    @Override
    public final Iterator iterator() {
        return new WrappedIterator(this);
    }
}
