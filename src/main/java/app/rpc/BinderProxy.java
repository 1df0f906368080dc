package app.rpc;

import android.os.IBinder;

/**
 * A service binder of the other descriptor.
 */
public final class BinderProxy {
    public final IBinder binder;

    public BinderProxy(IBinder binder) {
        this.binder = binder;
    }
}
