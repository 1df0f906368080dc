/*
 * Binder stub that receives incoming transactions for the zzat callback interface. zza reads the
 * arguments for each transaction code from the parcel and passes them to the matching zzat method.
 * Codes 1 to 7 are handled and return true; any other code returns false and is left to the
 * caller.
 */
package com.google.android.gms.internal.auth;

import N2.a_2;
import N2.b_2;
import N2.i_2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.security.StringDecryptor;

public abstract class zzas extends zzb implements zzat {
   public zzas() {
      super(StringDecryptor.getDecryptedString("t}s{"));
   }

   public final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      Status status;
      switch(code) {
      case 1:
         // Each case reads its parcelables in the order the sender wrote them and calls zzc.zzb on
         // the parcel before dispatching.
         status = (Status)zzc.zza(data, Status.CREATOR);
         zzc.zzb(data);
         this.zzh(status);
         return true;
      case 2:
         status = (Status)zzc.zza(data, Status.CREATOR);
         i_2 info = (i_2)zzc.zza(data, i_2.CREATOR);
         zzc.zzb(data);
         this.zzf(status, info);
         return true;
      case 3:
         status = (Status)zzc.zza(data, Status.CREATOR);
         b_2 options = (b_2)zzc.zza(data, b_2.CREATOR);
         zzc.zzb(data);
         this.zzg(status, options);
         return true;
      case 4:
         // Code 4 carries no arguments, so nothing is read from the parcel.
         this.zze();
         return true;
      case 5:
         status = (Status)zzc.zza(data, Status.CREATOR);
         zzc.zzb(data);
         this.zzd(status);
         return true;
      case 6:
         // Code 6 carries a raw byte array rather than a parcelable.
         byte[] bytes = data.createByteArray();
         zzc.zzb(data);
         this.zzb(bytes);
         return true;
      case 7:
         a_2 entry = (a_2)zzc.zza(data, a_2.CREATOR);
         zzc.zzb(data);
         this.zzc(entry);
         return true;
      default:
         return false;
      }
   }
}
