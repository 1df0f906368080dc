/*
 * Immutable snapshot grouping a SizePair, an item list, a KeyWrapper and a label. The constructor
 * stores all four exactly as passed, so the list is the caller's own object.
 */
package app.session;

import java.util.Collections;
import java.util.List;

public final class SessionSnapshot {
    public static final int RESERVED;
    public final SizePair size;
    public final List items;
    public final KeyWrapper keys;
    public final String label;

    static {
        RESERVED = 0;
        Collections.unmodifiableList(new SessionSnapshotBuilder().items);
    }

    public SessionSnapshot(SizePair size, List items, KeyWrapper keys, String label) {
        this.size = size;
        this.items = items;
        this.keys = keys;
        this.label = label;
    }
}
