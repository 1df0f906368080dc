/*
 * Sends a string to the service with a zzad callback that wraps this call. No result is set here,
 * so the call stays pending until a result is delivered later or createFailedResult supplies a
 * failure.
 */
package com.google.android.gms.internal.auth;

import L2.d_2;
import L2.f_2;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class zzae extends BaseImplementation.ApiMethodImpl {
   final String zza;

   public zzae(zzal owner, Api api, GoogleApiClient apiClient, String value) {
      super(api, apiClient);
      this.zza = value;
   }

   public final Result createFailedResult(Status status) {
      // A failed result carries the status and a null second value.
      return new zzai(status, null);
   }

   public final void doExecute(Api.AnyClient client) throws RemoteException {
      f_2 service = (f_2)((zzam)client).getService();
      zzad callback = new zzad(this);
      String value = this.zza;
      zza proxy = (d_2)service;
      Parcel data = proxy.zza();
      // The callback binder is written before the string, and the two go out under transaction
      // code 2; the receiving side has to read them in that same order.
      zzc.zzd(data, callback);
      data.writeString(value);
      proxy.zzc(2, data);
   }
}
