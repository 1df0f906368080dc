/*
 * Content observer whose every change notice, whatever selfChange says, calls the static zzdc.zzc
 * on the given handler's thread.
 */
package com.google.android.gms.internal.auth;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * {@link zzco}'s observer of the shared settings: a change makes every flag read again ({@link zzdc#zzc}).
 */
final class zzcn extends ContentObserver {
    zzcn(zzco source, Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        zzdc.zzc();
    }
}
