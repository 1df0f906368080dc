package com.google.android.gms.internal.auth;

import mitt.NorthBank.LogHelper;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;


import app.security.StringDecryptor;

/**
 * Checks that a content provider belongs to the expected system package.
 *
 * <p>{@link #zza} caches the result of that check.
 */
public final class zzcq {
  private static final Object zzb = new Object();
  /**
   * Starts empty. Once set, it holds the ownership result for the rest of the process.
   */
  static volatile zzdh zza = zzdh.zzc();

  public static boolean zza(Context context, Uri uri) {
    // Any other authority fails at once, without running or caching the check.
    if (!StringDecryptor.getDecryptedString("t|v\u007f").equals(uri.getAuthority())) {
      LogHelper.log(
          StringDecryptor.getDecryptedString("t|vy"),
          String.valueOf(uri.getAuthority()).concat(StringDecryptor.getDecryptedString("t|vx")));
      return false;
    } else {
      // Double-checked: a fast path without the lock, then a second check under zzb so the package
      // manager is queried only once.
      if (zza.zzb()) {
        return (Boolean) zza.zza();
      }
      synchronized (zzb) {
        if (zza.zzb()) {
          return (Boolean) zza.zza();
        }
        boolean result = false;
        lookup:
        {
          // When the app is itself the expected package, provider resolution is skipped.
          if (!StringDecryptor.getDecryptedString("}yt~")
              .equals(context.getPackageName())) {
            // The direct-boot flag is passed only on SDK 29 and later.
            int flags = Build.VERSION.SDK_INT < 29 ? 0 : PackageManager.MATCH_DIRECT_BOOT_AUTO;
            ProviderInfo providerInfo =
                context
                    .getPackageManager()
                    .resolveContentProvider(StringDecryptor.getDecryptedString("t|v\u007f"), flags);
            // The provider must exist and belong to the expected package
            if (providerInfo == null
                || !StringDecryptor.getDecryptedString("}yt~")
                    .equals(providerInfo.packageName)) {
              break lookup;
            }
          }

          PackageManager packageManager = context.getPackageManager();
          ApplicationInfo info = null;
          try {
            info =
                packageManager.getApplicationInfo(StringDecryptor.getDecryptedString("}yt~"), 0);
          } catch (PackageManager.NameNotFoundException exception) {
            break lookup;
          }

          // System app or updated system app
          if ((info.flags & 129) != 0) {
            result = true;
          }
        }
        // A missing provider, a wrong owner or a missing package is cached as false and never
        // rechecked.
        zza = zzdh.zzd(result);
      }
      return (Boolean) zza.zza();
    }
  }
}
