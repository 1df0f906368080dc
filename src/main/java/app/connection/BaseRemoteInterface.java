/*
 * Wraps a remote binder for generated proxy classes. It keeps the binder and its interface
 * descriptor and sends one-way transactions that recycle the request parcel afterwards.
 */
package app.connection;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseRemoteInterface implements IInterface {

    public final IBinder binder;

    public final String descriptor;

    public BaseRemoteInterface(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call does not wait for
     * the remote side. The finally block recycles the parcel even when transact throws, so callers
     * must not reuse it.
     */
    public final void transact(int transactionId, Parcel parcel) throws RemoteException {
        try {
            binder.transact(transactionId, parcel, null, 1);
        } finally {
            parcel.recycle();
        }

    }

}
