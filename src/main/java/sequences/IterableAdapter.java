/*
 * Makes source usable in for-each loops; each iterator() call builds a new R6.c_2 from it.
 */
package sequences;

import java.util.Iterator;

public final class IterableAdapter implements Iterable, K6.a_2 {
    public final R6.d_2 source;

    public IterableAdapter(R6.d_2 source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return new R6.c_2(this.source);
    }
}
