/*
 * Lazily builds one map delegate, caches it in a static field and returns it on later calls.
 * initialize checks Play services availability, creates the delegate through createMapDelegate and
 * runs setup transactions on it. createMapDelegate loads the delegate class through the context
 * that getRemoteContext returns. getRemoteContext tries a module chosen by renderer, then a
 * fallback module, then a package context, and caches whichever one succeeds in remoteContext.
 */
package maps.remote;

import com.google.android.gms.common.internal.Preconditions;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.security.StringDecryptor;

import app.availability.ErrorCodes;
import app.availability.PlayServicesUtil;
import app.dynamite.ModuleLoader;

public final class MapsInitializer {
    /**
     * Cached delegate; once it is set, initialize returns it without checking availability or the
     * renderer again.
     */
    public static MapDelegateProxy mapDelegate = null;
    /**
     * Cached module context used by initialize and createMapDelegate through getRemoteContext. The
     * UnsatisfiedLinkError path clears it so that the next load can pick the renderer 1 module.
     */
    public static Context remoteContext;

    /**
     * Returns the cached delegate if present. Otherwise it checks availability with 13400000 and
     * throws GooglePlayServicesNotAvailableException with the status if it is nonzero. It then creates the delegate
     * and runs setup transactions 9, 11 (conditional) and 6.
     */
    public static MapDelegateProxy initialize(Context context, int renderer) throws GooglePlayServicesNotAvailableException {
        // A null context fails here, before any logging or loading.
        Preconditions.checkNotNull(context);
        mitt.NorthBank.LogHelper.log(StringDecryptor.getDecryptedString("xzqu"), StringDecryptor.getDecryptedString("}xtzy").concat(io.flutter.view.f_2.o(renderer)));
        if (mapDelegate == null) {
            int availability = ErrorCodes.SUCCESS;
            // Any nonzero status aborts before the module is loaded and leaves mapDelegate null,
            // so a later call tries again.
            int code = PlayServicesUtil.getStatusCode(context, 13400000);
            if (code != 0) {
                throw new GooglePlayServicesNotAvailableException(code);
            }
            MapDelegateProxy mapDelegateProxy = createMapDelegate(context, renderer);
            // The delegate is cached before the setup transactions run, so an exception below
            // leaves it in place and later calls return it directly.
            mapDelegate = mapDelegateProxy;
            try {
                int result = mapDelegateProxy.getRendererType();
                String pkg = context.getPackageName();
                // The context step runs only when the remote side reports type 2 and the package
                // name differs from the compared key; otherwise the outcome is only logged.
                if (result != 2 || pkg.equals(StringDecryptor.getDecryptedString("}xzx|"))) {
                    mitt.NorthBank.LogHelper.log(StringDecryptor.getDecryptedString("xzqu"), StringDecryptor.getDecryptedString("}xzy{"));
                } else {
                    mitt.NorthBank.LogHelper.log(StringDecryptor.getDecryptedString("xzqu"), StringDecryptor.getDecryptedString("}xzxs"));
                    try {
                        MapDelegateProxy mapDelegate2 = mapDelegate;
                        // This returns the already cached remoteContext, so here the renderer
                        // argument has no effect.
                        Context remoteContext2 = getRemoteContext(context, renderer);
                        mapDelegate2.initWithContext(ObjectWrapper.wrap(remoteContext2));
                    } catch (UnsatisfiedLinkError e) {
                        mitt.NorthBank.LogHelper.log(StringDecryptor.getDecryptedString("xzqu"), StringDecryptor.getDecryptedString("}xzxr"));
                        remoteContext = null;
                        mapDelegate = createMapDelegate(context, 1);
                    } catch (RemoteException e2) {
                        throw new RuntimeRemoteException(e2);
                    }
                }
                try {
                    MapDelegateProxy mapDelegate3 = mapDelegate;
                    // The resources come from the cached context, which after the fallback above
                    // is the one loaded for renderer 1.
                    Resources remoteResources = getRemoteContext(context, renderer).getResources();
                    mapDelegate3.initWithResources(ObjectWrapper.wrap(remoteResources), 19020000);
                    return mapDelegate;
                } catch (RemoteException e3) {
                    throw new RuntimeRemoteException(e3);
                }
            } catch (RemoteException e4) {
                throw new RuntimeRemoteException(e4);
            }
        }
        return mapDelegate;
    }

    public static Context getRemoteContext(Context context, int renderer) {
        // Only the first successful load happens; later calls return the cached value whatever
        // renderer they pass.
        if (remoteContext == null) {
            // Renderer 1 selects the first key, and any other value, such as 0 or 2, selects the
            // second.
            String moduleKey = renderer == 1 ? StringDecryptor.getDecryptedString("}xzyz") : StringDecryptor.getDecryptedString("}xzyy");
            try {
                remoteContext = ModuleLoader.loadModule(context, ModuleLoader.loader, moduleKey).appContext;
            } catch (Exception e) {
                // When moduleKey already equals the compared key, the second module load is
                // skipped and the package context is tried directly.
                if (!moduleKey.equals(StringDecryptor.getDecryptedString("}xzyx"))) {
                    try {
                        mitt.NorthBank.LogHelper.log(StringDecryptor.getDecryptedString("xzqu"), StringDecryptor.getDecryptedString("}xzy~"));
                        remoteContext = ModuleLoader.loadModule(context, ModuleLoader.loader, StringDecryptor.getDecryptedString("}xzyx")).appContext;
                    } catch (Exception e2) {
                        mitt.NorthBank.LogHelper.log(StringDecryptor.getDecryptedString("xzqu"), StringDecryptor.getDecryptedString("}xzy\u007f"), e2);
                        int version = ErrorCodes.SUCCESS;
                        try {
                            // Flag 3 is CONTEXT_INCLUDE_CODE (1) combined with
                            // CONTEXT_IGNORE_SECURITY (2), so the package's code can be loaded
                            // into this process.
                            remoteContext = context.createPackageContext(StringDecryptor.getDecryptedString("}yt~"), 3);
                        } catch (PackageManager.NameNotFoundException e3) {
                            // A missing package leaves remoteContext null, which leads to the
                            // RuntimeException below.
                            remoteContext = null;
                        }
                    }
                } else {
                    mitt.NorthBank.LogHelper.log(StringDecryptor.getDecryptedString("xzqu"), StringDecryptor.getDecryptedString("}xzy\u007f"), e);
                    int version2 = ErrorCodes.SUCCESS;
                    try {
                        remoteContext = context.createPackageContext(StringDecryptor.getDecryptedString("}yt~"), 3);
                    } catch (PackageManager.NameNotFoundException e4) {
                        remoteContext = null;
                    }
                }
            }
            // Every path reaches this check, and null here means every attempt failed.
            if (remoteContext == null) {
                throw new RuntimeException(StringDecryptor.getDecryptedString("}xzy}"));
            }
        }
        return remoteContext;
    }

    public static MapDelegateProxy createMapDelegate(Context context, int renderer) {
        mitt.NorthBank.LogHelper.log(StringDecryptor.getDecryptedString("xzqu"), StringDecryptor.getDecryptedString("}xzy|"));
        // The delegate class is loaded through the module context's class loader rather than this
        // app's own loader.
        ClassLoader loader = getRemoteContext(context, renderer).getClassLoader();
        String str = StringDecryptor.getDecryptedString("}xzys");
        try {
            Preconditions.checkNotNull(loader);
            Class cls = loader.loadClass(str);
            try {
                // newInstance runs the no-argument constructor; instantiation and access errors
                // are rethrown as IllegalStateException with the class name appended.
                Object newInstance = cls.newInstance();
                // The instance must implement IBinder, otherwise a ClassCastException propagates.
                IBinder binder = (IBinder) newInstance;
                if (binder == null) {
                    throw new RuntimeException(StringDecryptor.getDecryptedString("}xzz{"));
                }
                IInterface iInterface = binder.queryLocalInterface(StringDecryptor.getDecryptedString("}xzyr"));
                // A local interface that is already a MapDelegateProxy is returned as is;
                // otherwise the binder is wrapped in a new proxy.
                if (iInterface instanceof MapDelegateProxy) {
                    return (MapDelegateProxy) iInterface;
                }
                return new MapDelegateProxy(binder, StringDecryptor.getDecryptedString("}xzyr"));
            } catch (InstantiationException e) {
                String ext = cls.getName();
                throw new IllegalStateException(StringDecryptor.getDecryptedString("}xzzy").concat(ext), e);
            } catch (IllegalAccessException e2) {
                String ext2 = cls.getName();
                throw new IllegalStateException(StringDecryptor.getDecryptedString("}xzzz").concat(ext2), e2);
            }
        } catch (ClassNotFoundException e3) {
            throw new IllegalStateException(StringDecryptor.getDecryptedString("}xzzx"), e3);
        }
    }
}
