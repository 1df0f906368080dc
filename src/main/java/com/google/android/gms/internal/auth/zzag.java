/*
 * Sends an Account to the service with a zzaf callback that wraps this call, under transaction
 * code 3. Like the string variant, it sets no result itself and leaves completion to later
 * delivery or to createFailedResult.
 */
package com.google.android.gms.internal.auth;

import L2.d_2;
import L2.f_2;

import android.accounts.Account;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class zzag extends BaseImplementation.ApiMethodImpl {
   final Account zza;

   public zzag(zzal owner, Api api, GoogleApiClient apiClient, Account account) {
      super(api, apiClient);
      this.zza = account;
   }

   public final Result createFailedResult(Status status) {
      // On failure, the status is wrapped in a zzak.
      return new zzak(status);
   }

   public final void doExecute(Api.AnyClient client) throws RemoteException {
      f_2 service = (f_2)((zzam)client).getService();
      zzaf callback = new zzaf(this);
      Account account = this.zza;
      zza proxy = (d_2)service;
      Parcel data = proxy.zza();
      zzc.zzd(data, callback);
      // The account is written after the callback binder, so the parcel holds the callback first
      // and the Account second.
      zzc.zzc(data, account);
      proxy.zzc(3, data);
   }
}
