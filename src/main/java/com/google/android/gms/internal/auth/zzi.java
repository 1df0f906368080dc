/*
 * Connects to the auth service over GmsClient: binding uses the start action, the bound binder is
 * wrapped in zzp, and the descriptor comes from StringDecryptor.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import app.security.StringDecryptor;

/**
 * The connection to the auth service that {@link zzab}'s calls run on ({@link zzv} builds it): its service is the
 * proxy {@link zzp}, under the descriptor that proxy writes.
 */
final class zzi extends GmsClient {
    zzi(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks,
            OnConnectionFailedListener failureListener) {
        // The fixed number 224 goes to GmsClient together with the settings and both connection
        // listeners.
        super(context, looper, 224, settings, callbacks, failureListener);
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        // No binder means no service object.
        return binder == null ? null : new zzp(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        // Resolved anew through StringDecryptor on every call; nothing is cached here.
        return StringDecryptor.getDecryptedString("t|{~");
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.account.authapi.START";
    }
}
