/*
 * A Runnable that captures one DRM event for later delivery: its source, an integer and PeriodKey
 * pair, and a kind naming the event. All three fields are final, so a posted task delivers what it
 * was built with.
 */
package app.events;

import android.util.Pair;
import app.source.LoadInfo;
import app.source.MediaData;
import app.source.PeriodKey;

/**
 * Hands a DRM event (kind 0 keys loaded, 1 restored, 2 removed) to the listeners; how is not in the first commit.
 */
public final class DrmEventTask implements Runnable {
    public final Object source;
    public final Pair<Integer, PeriodKey> event;
    public final int kind;

    public DrmEventTask(Object source, Pair<Integer, PeriodKey> event, int kind) {
        this.source = source;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
