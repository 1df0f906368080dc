/*
 * Pairs a name with a list of entries; the constructor keeps the given list reference itself
 * rather than a copy.
 */
package app.session;

import java.util.Collections;
import java.util.List;

public final class NamedList {
    public static final int RESERVED;
    public final String name;
    public final List entries;

    static {
        RESERVED = 0;
        Collections.unmodifiableList(new NamedListBuilder().entries);
    }

    public NamedList(String name, List entries) {
        this.name = name;
        this.entries = entries;
    }
}
