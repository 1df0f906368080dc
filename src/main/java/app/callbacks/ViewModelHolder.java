/*
 * Groups a view model's Events sink, which posts ResultValue objects, with an abstract Pool whose
 * slots are keyed by int. activeIndex starts at -1 and allEnded starts false, and the owner is
 * told through onAllEnded.
 */
package app.callbacks;

import android.os.Handler;
import android.util.SparseArray;
import pipeline.ResultValue;

/**
 * A view model: its result events and the pool of slots its pipeline runs in.
 */
public class ViewModelHolder {
    public interface Events {
        void post(ResultValue value);
    }

    public interface Owner {
        void onAllEnded();
    }

    public abstract static class Pool {
        public final SparseArray<Object> slots = new SparseArray<>();
        public int activeIndex = -1;
        public boolean allEnded;
        public Owner owner;
        public Handler scheduler;

        public abstract void advance();
    }

    public Events events;
    public Pool pool;
}
