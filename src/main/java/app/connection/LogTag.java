/*
 * Subclasses override handleTransaction to serve the calls of their interface and return true for
 * each code they handle.
 */
package app.connection;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The local side of a Play service interface: a Binder registered under its interface descriptor.
 * Calls that pass the descriptor check go to handleTransaction; the binder's own codes (above
 * LAST_CALL_TRANSACTION) go to Binder.
 */
public abstract class LogTag extends Binder implements IInterface {

    public LogTag(String descriptor) {
        // attachInterface makes queryLocalInterface return this object for the descriptor, so
        // callers in the same process get the stub directly.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions such as INTERFACE_TRANSACTION;
        // one that Binder does not take still reaches handleTransaction.
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the caller's token differs from this
            // descriptor, so such calls never reach handleTransaction.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }

    /** Handles one call; false leaves the code unhandled. */
    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }
}
