/*
 * zza starts each request parcel with the interface token; zzB sends it as a blocking call and
 * rethrows any exception the remote side wrote; create writes the shared argument list and unwraps
 * the returned binder. Every context call goes through create, which owns both parcels: zzB
 * recycles the request on every path, and create recycles the reply once it has read the result. A
 * caller must not touch a request parcel after handing it to zzB.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Calls Play services' module loader through its binder: its API level (code 6) and the three
 * generations of its context factory (codes 2, 4 and 8, the last with the provider's cursor).
 */
public final class DynamiteProxyV2 implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public DynamiteProxyV2(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    /** A request parcel under the loader's descriptor. */
    public Parcel zza() {
        Parcel data = Parcel.obtain();
        // The token must come first, because the remote stub checks it before reading any
        // argument.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the request and returns the reply, past its exception header. */
    public Parcel zzB(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a two-way call that blocks until the reply is written.
            binder.transact(code, data, reply, 0);
            // Throws any exception recorded in the reply header, so the reply is returned only
            // after a success.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // The caller never receives this reply, so it is recycled here before the exception
            // propagates.
            reply.recycle();
            throw e;
        } finally {
            // Runs on success and on failure, so the request parcel is always released by this
            // method.
            data.recycle();
        }
    }

    IObjectWrapper create(int code, IObjectWrapper context, String moduleName, int version, IObjectWrapper cursor)
            throws RemoteException {
        Parcel data = zza();
        // Parcels are read sequentially, so the remote side expects context, name, version and the
        // optional cursor in exactly this order.
        data.writeStrongBinder(context.asBinder());
        data.writeString(moduleName);
        data.writeInt(version);
        // The local loader's calls and code 8 carry the provider's cursor; codes 2 and 4 have none.
        if (cursor != null) {
            data.writeStrongBinder(cursor.asBinder());
        }
        Parcel reply = zzB(code, data);
        // A null binder in the reply yields a null wrapper rather than an exception.
        IObjectWrapper created = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        // The binder was read out before recycling, so the returned wrapper stays usable.
        reply.recycle();
        return created;
    }

    public IObjectWrapper createContext(IObjectWrapper context, String moduleName, int version) throws RemoteException {
        return create(2, context, moduleName, version, null);
    }

    public IObjectWrapper createContextV2(IObjectWrapper context, String moduleName, int version) throws RemoteException {
        return create(4, context, moduleName, version, null);
    }

    public IObjectWrapper createContextWithCursor(IObjectWrapper context, String moduleName, int version,
            IObjectWrapper cursor) throws RemoteException {
        return create(8, context, moduleName, version, cursor);
    }
}
