/*
 * Builds a content Uri from a fixed prefix and a URI-encoded fixed name, then memoizes it in a
 * static map, so every later call returns the same Uri instance.
 */
package com.google.android.gms.internal.auth;

import androidx.collection.ArrayMap;

import android.net.Uri;

import app.security.StringDecryptor;

public final class zzcr {
  private static final ArrayMap zza = new ArrayMap();

  public static synchronized Uri zza(String key) {
    // The lookup key is fixed; the argument is not used
    String name = StringDecryptor.getDecryptedString("t|wt");
    Uri uri = (Uri) zzcr.zza.get(name);
    if (uri == null) {
      String encodedName = String.valueOf(Uri.encode(name));
      uri = Uri.parse(StringDecryptor.getDecryptedString("t|wu").concat(encodedName));
      zzcr.zza.put(name, uri);
    }

    return uri;
  }
}
