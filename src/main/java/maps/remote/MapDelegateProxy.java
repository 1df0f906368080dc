/*
 * Client-side wrapper for the remote map delegate binder: each method builds a request parcel with
 * zza, sends a numbered transaction and reads any reply. MapsInitializer calls getRendererType,
 * initWithContext and initWithResources during setup. getHandle and createMapView return proxies
 * for binders the remote side hands back, and they reuse the local interface when
 * queryLocalInterface finds one of the expected type.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.GoogleMapOptions;

import app.security.StringDecryptor;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class MapDelegateProxy extends zza {

    public MapDelegateProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    /** Transaction 9: the renderer the remote side runs (2 the latest). */
    public final int getRendererType() throws RemoteException {
        // The reply is read and recycled here, so callers receive only the int.
        Parcel reply = zzJ(9, zza());
        int type = reply.readInt();
        reply.recycle();
        return type;
    }

    /** Transaction 11: hands the remote side the maps module's context. */
    public final void initWithContext(IObjectWrapper context) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, context);
        // No reply value is read back for this transaction.
        zzc(11, data);
    }

    /** Transaction 6: hands the remote side the module's resources and the client's version. */
    public final void initWithResources(IObjectWrapper resources, int version) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, resources);
        // The parcel order is the wrapper first, then the version int.
        data.writeInt(version);
        zzc(6, data);
    }

    public final HandleProxy getHandle() throws RemoteException {
        Parcel data = zza();
        // Transaction 4 sends only the parcel produced by zza, with no arguments.
        Parcel reply = zzJ(4, data);
        IBinder binder = reply.readStrongBinder();
        HandleProxy result = null;
        // A null binder in the reply produces a null result rather than an exception.
        if (!(binder == null)) {
            String descriptor = StringDecryptor.getDecryptedString("}xz{{");
            IInterface iface = binder.queryLocalInterface(descriptor);
            // A local HandleProxy is reused as is; otherwise a new proxy wraps the binder under
            // the same descriptor.
            if (iface instanceof HandleProxy) {
                result = (HandleProxy) iface;
            } else {
                result = new HandleProxy(binder, descriptor);
            }
        }
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return result;
    }

    public final MapViewProxy createMapView(ObjectWrapper context, GoogleMapOptions options) throws RemoteException {
        Parcel data = zza();
        zzc.zzg(data, context);
        // The parcel order is the context wrapper, then the options.
        zzc.zze(data, options);
        Parcel reply = zzJ(3, data);
        IBinder binder = reply.readStrongBinder();
        MapViewProxy result = null;
        // As in getHandle, a null binder yields null, and a local MapViewProxy is reused.
        if (!(binder == null)) {
            String descriptor = StringDecryptor.getDecryptedString("}xz{z");
            IInterface iface = binder.queryLocalInterface(descriptor);
            if (iface instanceof MapViewProxy) {
                result = (MapViewProxy) iface;
            } else {
                result = new MapViewProxy(binder, descriptor);
            }
        }
        // The reply is recycled once the binder has been taken out.
        reply.recycle();
        return result;
    }
}
