/*
 * A Runnable that captures one load error so it can be posted and run later: the source, an
 * integer and PeriodKey pair, the load and media details, the IOException and whether the load was
 * canceled. Every field is final, but loadInfo, mediaData and the pair are held by reference and
 * not copied, so changes a caller makes to those objects show through.
 */
package app.events;

import android.util.Pair;
import app.source.LoadInfo;
import app.source.MediaData;
import app.source.PeriodKey;
import java.io.IOException;

/**
 * Hands a load error to the listeners; how is not in the first commit.
 */
public final class LoadErrorTask implements Runnable {
    public final Object source;
    public final Pair<Integer, PeriodKey> event;
    public final LoadInfo loadInfo;
    public final MediaData mediaData;
    public final IOException error;
    public final boolean wasCanceled;
    public final int kind;

    public LoadErrorTask(Object source, Pair<Integer, PeriodKey> event, LoadInfo loadInfo, MediaData mediaData, IOException error, boolean wasCanceled, int kind) {
        this.source = source;
        this.event = event;
        this.loadInfo = loadInfo;
        this.mediaData = mediaData;
        this.error = error;
        this.wasCanceled = wasCanceled;
        this.kind = kind;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
