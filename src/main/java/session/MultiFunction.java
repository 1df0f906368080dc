/*
 * A java.util.function.Function from a Cursor to an Object that holds a store, sources, a builder
 * and an int kind, all final and set once by the constructor, for use wherever a cursor mapper is
 * expected.
 */
package session;

import android.database.Cursor;
import java.util.function.Function;

/**
 * Maps a metrics cursor (kind 4: into the builder by source); how is not in the first commit.
 */
public final class MultiFunction implements Function<Cursor, Object> {
    public final Object store;
    public final Object sources;
    public final Object builder;
    public final int kind;

    public MultiFunction(Object store, Object sources, Object builder, int kind) {
        this.store = store;
        this.sources = sources;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
