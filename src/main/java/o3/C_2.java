/*
 * Keeps one binder, set once at construction, as its only identity.
 */
package o3;

import android.os.IBinder;

/**
 * A map object known by its remote binder.
 */
public final class C_2 {
    public final IBinder binder;

    public C_2(IBinder binder) {
        this.binder = binder;
    }
}
