package com.google.android.gms.internal.auth;

import L2.d_2;
import L2.f_2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.common.api.q_2;
import com.google.android.gms.common.api.v_2;

/**
 * Sends one boolean under transaction code 1 and reports success straight after sending, with no
 * reply callback.
 */
final class zzac extends e_2 {
   final boolean zza;

   public zzac(zzal owner, i_2 api, q_2 apiClient, boolean enabled) {
      this.zza = enabled;
      super(api, apiClient);
   }

   public final v_2 createFailedResult(Status status) {
      return new zzaj(status);
   }

   public final void doExecute(b_2 client) throws RemoteException {
      f_2 service = (f_2)((zzam)client).getService();
      // true is sent as 1 and false as 0.
      int flag = this.zza ? 1 : 0;
      zza proxy = (d_2)service;
      Parcel data = proxy.zza();
      int ignored = zzc.zza;
      data.writeInt(flag);
      proxy.zzc(1, data);
      // The result is set as soon as the call returns, not when the service answers.
      this.setResult(new zzaj(Status.e));
   }
}
