/*
 * Base of every typed flag. zzb returns a value looked up by key, converted by the subclass's zza
 * and cached per instance until a global generation counter moves. zzd(Context) installs the
 * shared store once per application context, and both it and zzc() bump the counter, so each flag
 * rereads on its next zzb call. The lookup goes to the content-Uri cache, then the zzco settings
 * source, then the constructor's default, and an override from the store replaces all of them when
 * it is present.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.security.StringDecryptor;

public abstract class zzdc {
    public static final int zzd;
    private static volatile zzda zze;
    private static volatile boolean zzf;
    private static final Object zza;
    private static final AtomicReference zzg;
    private static final zzde zzh;
    /**
     * Generation counter: it starts at 0 and only grows, so a flag whose zzk is lower than it
     * holds a stale value.
     */
    private static final AtomicInteger zzi;
    private volatile Object zzl;
    /**
     * Starts at -1 so that the first zzb call always loads, because with zzi at 0, -1 < 0.
     */
    private volatile int zzk = -1;
    final zzcz zzb;
    final String zzc;
    private final Object zzj;

    static {
        zzd = 0;
        zza = new Object();
        zzg = new AtomicReference<>();
        zzh = new zzde(zzcu.zza);
        zzi = new AtomicInteger();
    }

    public zzdc(zzcz config, String key, Object defaultValue, boolean ignored, zzdb ignored2) {
        if (config.zza == null) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString("t|t{"));
        }
        this.zzb = config;
        this.zzc = key;
        this.zzj = defaultValue;
    }

    public static void zzc() {
        zzi.incrementAndGet();
    }

    /**
     * Does nothing for a null context or once a store exists. The outer check skips the lock on
     * later calls, and the inner check keeps two threads that both saw null from building two
     * stores.
     */
    public static void zzd(Context context) {
        if (zze == null && context != null) {
            Object contextLock = zza;
            synchronized (contextLock) {
                if (zze == null) {
                    synchronized (contextLock) {
                        zzda store = zze;
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext != null) {
                            context = applicationContext;
                        }
                        // Rebuild the store when none exists yet or the context changed.
                        if (store == null || store.zza() != context) {
                            zzcg.zzd();
                            zzdd.zzc();
                            zzco.zze();
                            zzdj supplier = zzdo.zza(new zzct(context));
                            zze = new zzcd(context, supplier);
                            // Bumping the generation after the store is installed makes every flag
                            // that already cached a value load again from the new store.
                            zzi.incrementAndGet();
                        }
                    }
                }
            }
        }
    }

    public abstract Object zza(Object value);

    /**
     * Example: a flag read at generation 0 caches its value with zzk = 0. After zzc() raises zzi
     * to 1, the next call sees 0 < 1 and reloads under the instance lock. Calls in between return
     * zzl without locking.
     */
    public final Object zzb() {
        int generation = zzi.get();
        if (this.zzk < generation) {
            synchronized (this) {
                if (this.zzk < generation) {
                    zzda store = zze;
                    zzdh override = zzdh.zzc();
                    Object fromSettings = null;
                    String proxyValue;
                    // The override is fetched only when a store exists, so a missing store reaches
                    // the exception below and not a NullPointerException.
                    if (store != null && (override = (zzdh) store.zzb().zza()).zzb()) {
                        zzci reader = (zzci) override.zza();
                        zzcz config = this.zzb;
                        proxyValue = reader.zza(config.zza, null, config.zzc, this.zzc);
                    } else {
                        proxyValue = null;
                    }
                    String payload = StringDecryptor.getDecryptedString("t|tt");
                    if (store == null) {
                        throw new IllegalStateException(payload);
                    }
                    Uri uri = this.zzb.zza;
                    zzcl settingsCache;
                    if (uri != null) {
                        if (zzcq.zza(store.zza(), uri)) {
                            settingsCache = zzcg.zza(store.zza().getContentResolver(), this.zzb.zza, zzdc::zzc);
                        } else {
                            settingsCache = null;
                        }
                    } else {
                        settingsCache = zzdd.zza(store.zza(), null, zzdc::zzc);
                    }
                    Object value;
                    Object raw;
                    // A null from zza, which is what zzcy returns for bad input, counts the same
                    // as a missing entry.
                    if (settingsCache != null && (raw = settingsCache.zzb(this.zzc)) != null) {
                        value = zza(raw);
                    } else {
                        value = null;
                    }
                    // Fall back to the settings source, then to the default value.
                    if (value == null) {
                        if (!this.zzb.zzd) {
                            String settingsValue = zzco.zza(store.zza()).zzb(this.zzb.zzd ? null : this.zzc);
                            if (settingsValue != null) {
                                fromSettings = zza(settingsValue);
                            }
                        }
                        if (fromSettings == null) {
                            value = this.zzj;
                        } else {
                            value = fromSettings;
                        }
                    }
                    // A present override replaces whatever was read above.
                    if (override.zzb()) {
                        if (proxyValue == null) {
                            value = this.zzj;
                        } else {
                            value = zza(proxyValue);
                        }
                    }
                    // zzl is written before zzk, so a thread that sees the new generation without
                    // taking the lock also sees the matching value.
                    this.zzl = value;
                    this.zzk = generation;
                }
            }
        }
        return this.zzl;
    }
}
