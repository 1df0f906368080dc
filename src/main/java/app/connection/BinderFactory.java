/*
 * A single call turns an IBinder into the service interface object.
 */
package app.connection;

import android.os.IBinder;

/**
 * Turns the binder of a connected Play service into its interface.
 */
public interface BinderFactory {
    Object create(IBinder binder);
}
