/*
 * Base of the event store. Subclasses supply the database and the recording of dropped-event
 * counts, while callers set the clock and the config that gives the maximum age.
 */
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.function.Function;
import metrics.DropReason;

/**
 * The transport event store: its database, clock and config, and the dropped-event counts.
 */
public abstract class EventStore {
    public interface Clock {
        long time();
    }

    public interface Config {
        long maxAge();
    }

    public Clock clock;
    public Config config;

    public abstract SQLiteDatabase getDatabase();

    public abstract void recordDropped(int count, DropReason reason, String source);

    /** Maps the cursor with the function and closes it. */
    public static Object tryWithCursor(Cursor cursor, Function<Cursor, Object> function) {
        // The finally closes the cursor even when the function throws. Callers therefore never
        // close it themselves and must not use it after this returns.
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
