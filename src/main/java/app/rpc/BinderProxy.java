/*
 * Sends one Message to a remote service through a raw binder transaction instead of a generated
 * AIDL stub.
 */
package app.rpc;

import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import app.security.StringDecryptor;

/**
 * A service binder of the other descriptor.
 */
public final class BinderProxy {
    public final IBinder binder;

    public BinderProxy(IBinder binder) {
        this.binder = binder;
    }

    /**
     * Hands the message to the service in one one-way call (code 1) under the binder's descriptor.
     */
    public void send(Message message) throws RemoteException {
        Parcel data = Parcel.obtain();
        // The interface token must match the descriptor the service checks, or the service rejects
        // the call.
        data.writeInterfaceToken(StringDecryptor.getDecryptedString("z|u"));
        // As AIDL writes a Message argument: its presence marker, then the message.
        data.writeTypedObject(message, 0);
        try {
            // FLAG_ONEWAY makes the call return without waiting, so no reply parcel is passed;
            // recycle in finally returns the parcel to the pool even if transact throws.
            binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
