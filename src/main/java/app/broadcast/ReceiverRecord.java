/*
 * Pairs an IntentFilter with its BroadcastReceiver; the two final fields never change, and dead
 * starts false and is the only mutable state.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * A receiver registered with a LocalBroadcastManager for the actions of its filter; dead once it
 * is unregistered.
 */
public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean dead;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
