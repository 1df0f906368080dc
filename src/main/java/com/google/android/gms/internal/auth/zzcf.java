/*
 * Forwards every provider change notice to zzcg.zze, on the handler given at construction.
 */
package com.google.android.gms.internal.auth;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * {@link zzcg}'s observer of its provider: a change drops the cached values.
 */
final class zzcf extends ContentObserver {
    final zzcg zza;

    zzcf(zzcg cache, Handler handler) {
        super(handler);
        this.zza = cache;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The selfChange flag is ignored, so every notice has the same effect.
        zza.zze();
    }
}
