package capture;

import android.database.Cursor;
import java.util.function.Function;

/**
 * Maps a cursor (kind 10: into the stored transport contexts); how is not in the first commit.
 */
public final class CursorMapper implements Function<Cursor, Object> {
    public final int kind;

    public CursorMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
