/*
 * A Runnable that captures one load event for later delivery, with kind choosing among the three
 * events so one class serves all of them. Every field is final, while the pair, loadInfo and
 * mediaData are stored by reference, so a caller should not change those objects after posting the
 * task.
 */
package app.events;

import android.util.Pair;
import app.source.LoadInfo;
import app.source.MediaData;
import app.source.PeriodKey;

/**
 * Hands a load event (kind 0 started, 1 completed, 2 canceled) to the listeners; how is not in the first commit.
 */
public final class LoadEventTask implements Runnable {
    public final Object source;
    public final Pair<Integer, PeriodKey> event;
    public final LoadInfo loadInfo;
    public final MediaData mediaData;
    public final int kind;

    public LoadEventTask(Object source, Pair<Integer, PeriodKey> event, LoadInfo loadInfo, MediaData mediaData, int kind) {
        this.source = source;
        this.event = event;
        this.loadInfo = loadInfo;
        this.mediaData = mediaData;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
