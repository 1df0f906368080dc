/*
 * Typed zzdc flag for Boolean values: zza tests the raw string against the zzcb.zzc pattern first
 * and then zzcb.zzd, returning true or false on a full match; text that matches neither is logged
 * with the flag key zzc and yields null.
 */
package com.google.android.gms.internal.auth;

import mitt.NorthBank.LogHelper;
import util.ArrayOps;


import app.security.StringDecryptor;

/** Flag values for Boolean boxed values. */
final class zzcw extends zzdc {
  public zzcw(zzcz factory, String key, Boolean defaultValue, boolean empty) {
    super(factory, key, defaultValue, true, null);
  }

  @Override
  public final Object zza(Object value) {
    // matches() requires the whole string to fit the pattern, so a value with extra characters
    // falls through to the null case.
    if (zzcb.zzc.matcher((CharSequence) value).matches()) {
      return true;
    }
    if (zzcb.zzd.matcher((CharSequence) value).matches()) {
      return false;
    }
    String valueString =
            ArrayOps.newBuilder(
                    StringDecryptor.getDecryptedString("t|tz"),
                    this.zzc,
                    StringDecryptor.getDecryptedString("yy"))
                    .append((String) value)
                    .toString();

    LogHelper.log(
            StringDecryptor.getDecryptedString("t|t}"),
            valueString);
    return null;
  }
}
