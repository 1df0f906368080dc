/*
 * A thin wrapper around a DynamiteProxyV2 built on the same binder and descriptor, reusing its
 * create method and differing only in the transaction codes sent; the parcel layout and recycling
 * rules all come from that class.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Calls the module loader that Play services' code runs in this process, through its binder: the
 * two generations of its context factory (codes 2 and 3), both with the provider's cursor.
 */
public final class DynamiteProxyV1 implements IInterface {
    public final DynamiteProxyV2 calls;

    public DynamiteProxyV1(IBinder binder, String descriptor) {
        calls = new DynamiteProxyV2(binder, descriptor);
    }

    @Override
    public IBinder asBinder() {
        // Returns the inner proxy's binder, so both proxies present one IBinder.
        return calls.binder;
    }

    /**
     * create leaves a null cursor out of the parcel, so a null cursor here writes the same request
     * as DynamiteProxyV2.createContext, code 2 with no cursor.
     */
    public IObjectWrapper createContext(IObjectWrapper context, String moduleName, int version, IObjectWrapper cursor)
            throws RemoteException {
        return calls.create(2, context, moduleName, version, cursor);
    }

    /**
     * Code 3 with the same argument order; no other part of the call changes.
     */
    public IObjectWrapper createContextV2(IObjectWrapper context, String moduleName, int version,
            IObjectWrapper cursor) throws RemoteException {
        return calls.create(3, context, moduleName, version, cursor);
    }
}
