/*
 * Keeps one process-wide instance, created lazily under the class lock. receivers maps each
 * receiver to its records, and actions maps each action string to its records; both are plain
 * HashMaps.
 */
package app.broadcast;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The process's registry of in-app broadcast receivers: their records by receiver and by action.
 * Whoever registers or unregisters holds the receivers map's lock.
 */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    public final Context appContext;
    public final HashMap<Object, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();

    private LocalBroadcastManager(Context appContext) {
        this.appContext = appContext;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LocalBroadcastManager.class) {
            if (instance == null) {
                // Using getApplicationContext keeps the singleton from holding on to an Activity
                // passed in as the context.
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return instance;
        }
    }
}
