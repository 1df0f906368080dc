/*
 * Single-method accessor for an IBinder held by the implementor.
 */
package ipc;

import android.os.IBinder;

/**
 * Something that holds a binder; JobWorkItemHelper.binderOf hands it back.
 */
public interface BinderHolder {
    IBinder getBinder();
}
