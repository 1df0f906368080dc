/*
 * Kotlin Sequence pairing a source sequence with a Function1; each iterator() call builds a new
 * MappingIterator over this spec, so the spec can be walked again.
 */
package sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * A sequence and a function over its elements. Iterated, it yields the function's result for each
 * element; FilteringIterator reads the same spec as a take-while predicate.
 */
public final class MapSpec implements Sequence {
    public final Sequence sequence;
    /**
     * Example: over 1, 2, 3 with a function multiplying by 10, iteration gives 10, 20, 30.
     */
    public final Function1 function;

    public MapSpec(Sequence sequence, Function1 function) {
        this.sequence = sequence;
        this.function = function;
    }

    @Override
    public Iterator iterator() {
        return new MappingIterator(this);
    }
}
