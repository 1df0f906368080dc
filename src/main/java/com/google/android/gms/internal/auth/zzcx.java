/*
 * Typed zzdc flag for Double values: zza parses with Double.parseDouble and, when parsing fails,
 * logs the flag key zzc with the rejected text and returns null.
 */
package com.google.android.gms.internal.auth;

import mitt.NorthBank.LogHelper;
import util.ArrayOps;


import app.security.StringDecryptor;

/** Flag values for Double boxed values. */
final class zzcx extends zzdc {
  public zzcx(zzcz factory, String key, Double defaultValue, boolean empty) {
    super(factory, key, defaultValue, true, null);
  }

  @Override
  public final Object zza(Object value) {
    try {
      // Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3" (1000.0)
      // or "NaN"; "abc" throws and is logged.
      return Double.parseDouble((String) value);
    } catch (NumberFormatException e) {
      String valueString =
          ArrayOps.newBuilder(
                  StringDecryptor.getDecryptedString("t|t~"),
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
}
