/*
 * Sends a single boolean to the service in one remote transaction and reports success as soon as
 * the transaction returns, without waiting for any callback.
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

final class zzac extends BaseImplementation.ApiMethodImpl {
   final boolean zza;

   public zzac(zzal owner, Api api, GoogleApiClient apiClient, boolean enabled) {
      super(api, apiClient);
      this.zza = enabled;
   }

   /**
    * The base class calls this when the call cannot run; the failure Status is wrapped in a zzaj.
    */
   public final Result createFailedResult(Status status) {
      return new zzaj(status);
   }

   public final void doExecute(Api.AnyClient client) throws RemoteException {
      f_2 service = (f_2)((zzam)client).getService();
      // The boolean goes over the wire as an int: 1 for true, 0 for false.
      int flag = this.zza ? 1 : 0;
      zza proxy = (d_2)service;
      Parcel data = proxy.zza();
      int ignored = zzc.zza;
      data.writeInt(flag);
      proxy.zzc(1, data);
      // Success is set right after transaction 1 is sent. If the transaction throws a
      // RemoteException, this line is skipped and the failure goes through createFailedResult
      // instead.
      this.setResult(new zzaj(Status.RESULT_SUCCESS));
   }
}
