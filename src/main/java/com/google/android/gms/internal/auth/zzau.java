/*
 * Client-side proxy that sends requests over a binder. Each method writes the callback binder,
 * then one request parcelable, and sends them under its own code: 7 for zzaq, 8 for zzbb, 9 for
 * zzav, 6 for zzax and 5 for zzaz. No reply parcel is read here, so answers reach the caller only
 * through the callback object.
 */
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.security.StringDecryptor;

public final class zzau extends zza implements IInterface {
   public zzau(IBinder binder) {
      // The descriptor given to the superclass has to match the one the remote stub checks.
      super(binder, StringDecryptor.getDecryptedString("t}s\u007f"));
   }

   public final void zzd(zzat callback, zzaq request) throws RemoteException {
      Parcel data = this.zza();
      // The callback comes first and the request second; the remote side must read them in that
      // order for every code.
      zzc.zzd(data, callback);
      zzc.zzc(data, request);
      this.zzc(7, data);
   }

   public final void zze(zzat callback, zzbb request) throws RemoteException {
      Parcel data = this.zza();
      zzc.zzd(data, callback);
      zzc.zzc(data, request);
      this.zzc(8, data);
   }

   public final void zzf(zzat callback, zzav request) throws RemoteException {
      Parcel data = this.zza();
      zzc.zzd(data, callback);
      zzc.zzc(data, request);
      this.zzc(9, data);
   }

   public final void zzg(zzat callback, zzax request) throws RemoteException {
      Parcel data = this.zza();
      zzc.zzd(data, callback);
      zzc.zzc(data, request);
      this.zzc(6, data);
   }

   public final void zzh(zzat callback, zzaz request) throws RemoteException {
      Parcel data = this.zza();
      zzc.zzd(data, callback);
      zzc.zzc(data, request);
      this.zzc(5, data);
   }
}
