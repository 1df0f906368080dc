/*
 * Answers flag lookups from a two-level map built elsewhere: outer keys are URI strings and inner
 * maps go from flag keys to values.
 */
package com.google.android.gms.internal.auth;

import androidx.collection.SimpleArrayMap;

import android.net.Uri;

import app.security.StringDecryptor;

/** Retrieves flag values from a parsed flag config file. */
public final class zzci {
  private final SimpleArrayMap zza;

  public zzci(SimpleArrayMap configs) {
    this.zza = configs;
  }

  public final String zza(
      Uri uri, String packageName, String flagId, String moduleId) {
    SimpleArrayMap flags;
    if (uri != null) {
      String uriString = uri.toString();
      flags = (SimpleArrayMap) this.zza.get(uriString);
    } else {
      flags = null;
    }

    // A null uri and a uri string with no entry both return null.
    if (flags == null) {
      return null;
    }

    // Only moduleId, behind a fixed prefix, forms the inner key; packageName and flagId do not
    // change the result.
    String prefixedKey = StringDecryptor.getDecryptedString("}y").concat(moduleId);
    return (String) flags.get(prefixedKey);
  }
}
