/*
 * Pairs a Context with a zzdj value as an immutable zzda, with value equality against any zzda
 * through its zza() and zzb() accessors and a hash that agrees with that equality.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

import support.StateHelper;

import app.security.StringDecryptor;

/** Holds a context together with its zzdj configuration. */
final class zzcd extends zzda {
  private final Context zza;
  private final zzdj zzb;

  public zzcd(Context context, zzdj config) {
    this.zza = context;
    this.zzb = config;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof zzda) {
      zzda that = (zzda) obj;
      return this.zza.equals(that.zza()) && this.zzb.equals(that.zzb());
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Mixes both hashes from the same two parts that equals compares, so equal objects hash alike;
    // the 1000003 multiplier spreads the context hash before the config hash is XORed in.
    return ((zza.hashCode() ^ 1000003) * 1000003) ^ zzb.hashCode();
  }

  @Override
  public final String toString() {
    String contextString = zza.toString();
    String configString = zzb.toString();
    // Interleaves three fixed text pieces with the context and config strings.
    return StateHelper.build(
        StringDecryptor.getDecryptedString("t|qu"),
        contextString,
        StringDecryptor.getDecryptedString("t|v|"),
        configString,
        StringDecryptor.getDecryptedString("{{"));
  }

  @Override
  public final Context zza() {
    return zza;
  }

  @Override
  public final zzdj zzb() {
    return zzb;
  }
}
