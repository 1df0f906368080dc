/*
 * Keeps one process-wide zzcl reader that fetches single values from the content provider at
 * zzcb.zza, chosen once by a permission check. zza(Context) creates it under the class lock: with
 * the permission granted, it registers a zzcn observer on that uri and its descendants; otherwise
 * it builds an instance with no context. zze() unregisters that observer and drops the instance,
 * so the next zza call checks the permission again.
 */
package com.google.android.gms.internal.auth;

import mitt.NorthBank.LogHelper;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.database.ContentObserver;


import app.security.StringDecryptor;

/** Reads values through zzcb's content provider when the checked permission is granted. */
final class zzco implements zzcl {
  private static zzco zza;
  private final Context zzb;
  private final ContentObserver zzc;

  private zzco(Context context) {
    this.zzb = context;
    this.zzc = new zzcn(this, null);
    context
        .getContentResolver()
        .registerContentObserver(zzcb.zza, true, this.zzc);
  }

  /**
   * With no context, zzb always returns null and zze has nothing to unregister.
   */
  private zzco() {
    this.zzb = null;
    this.zzc = null;
  }

  public static zzco zza(Context context) {
    synchronized (zzco.class) {
      if (zza == null) {
        zza =
            ContextCompat.checkSelfPermission(context, StringDecryptor.getDecryptedString("t|wy"))
                    == 0
                ? new zzco(context)
                : new zzco();
      }
      return zza;
    }
  }

  public static synchronized void zze() {
    Context context;
    if (zza != null
        && (context = zza.zzb) != null
        && zza.zzc != null) {
      context.getContentResolver().unregisterContentObserver(zza.zzc);
    }
    zza = null;
  }

  @Override
  public final String zzb(String key) {
    Context context;
    // Lookups are skipped entirely when zzcc.zza(context) is true.
    if ((context = this.zzb) != null && !zzcc.zza(context)) {
      try {
        // The provider call runs through zzcj.zza; the three listed runtime failures are logged
        // with the key and end in null, the same result as a skipped lookup.
        return (String)
            zzcj.zza(
                () ->
                    zzcb.zza(
                        this.zzb.getContentResolver(), key, null));
      } catch (IllegalStateException
          | SecurityException
          | NullPointerException runtimeException) {
        String keyString = String.valueOf(key);
        LogHelper.log(
            StringDecryptor.getDecryptedString("t|wz"),
            StringDecryptor.getDecryptedString("t|w{").concat(keyString),
            runtimeException);
        return null;
      }
    }
    return null;
  }
}
