/*
 * A final lock object to synchronize on, beside a SparseArray that stores callbacks under int
 * keys.
 */
package support;

import android.util.SparseArray;

/**
 * The callbacks registered with a connection, by key, under its lock.
 */
public class ConnectionInfo {
    public final Object lock = new Object();
    public final SparseArray<Object> callbacks = new SparseArray<>();
}
