package collect;

import java.util.Collections;
import java.util.Iterator;

/**
 * Shared list helpers.
 */
public final class Lists {
    public static final Iterator<Object> EMPTY_ITERATOR = Collections.emptyIterator();

    private Lists() {
    }
}
