/*
 * Kotlin Sequence pairing a source sequence with a flag and a Function1; each iterator() call
 * builds a new FilteringIterator over this spec, so one spec can be walked more than once.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * Lazy filter over a sequence: keeps the elements whose predicate result equals matchValue, so
 * one spec can either keep or drop the matches.
 */
public final class FilterSpec implements Sequence {
    public final Sequence sequence;
    /**
     * Example: with a predicate testing evenness over 1, 2, 3, 4, true keeps 2 and 4 and false
     * keeps 1 and 3.
     */
    public final boolean matchValue;
    public final Function1 predicate;

    public FilterSpec(Sequence sequence, boolean matchValue, Function1 predicate) {
        this.sequence = sequence;
        this.matchValue = matchValue;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        return new FilteringIterator(this);
    }
}
