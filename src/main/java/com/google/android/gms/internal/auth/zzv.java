/*
 * Client builder that hands the context, looper, settings and both connection listeners unchanged
 * to a new zzi on each call.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Builds {@link zzab}'s connection ({@link zzi}) when Play services' API manager connects its API.
 */
final class zzv extends Api.AbstractClientBuilder {
    @Override
    public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options,
            ConnectionCallbacks callbacks, OnConnectionFailedListener failureListener) {
        // Each call yields a fresh zzi; nothing is shared between clients built here.
        return new zzi(context, looper, settings, callbacks, failureListener);
    }
}
