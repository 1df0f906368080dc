/*
 * Gives callers a Task-based client for one Play services API. Each public request method checks
 * its arguments and builds a TaskApiCall. The call pairs a runner object, holding this client and
 * the arguments, with a required feature and a numeric method key, and is submitted through
 * doWrite; the returned Task completes later, once the connected service has run the call. The
 * static zzf lets any code holding only a TaskCompletionSource finish it from a Status. The static
 * block builds the logger, client key, builder and Api before any instance exists.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.internal.Preconditions;
import K2.g_2;

import accounts.DefaultOptions;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.security.StringDecryptor;

final class zzab extends GoogleApi implements zzg {
   /**
    * zza, zzb and zzc are created together in the static block: the Api in zzc is built from the
    * builder in zzb and the key in zza, and every instance hands zzc to the superclass.
    */
   private static final Api.ClientKey zza;
   private static final Api.AbstractClientBuilder zzb;
   private static final Api zzc;
   private static final Logger zzd;
   private final Context zze;

   public zzab(Context context) {
      // All instances share the one static Api, with no options and default settings, so they all
      // resolve to the same client key.
      super(context, zzc, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
      this.zze = context;
   }

   /**
    * Completes the task from the status: it sets the result when status.isSuccess() is true, otherwise an
    * exception built from the status. If the task was already completed, the try call returns
    * false and only a log line is written, so completing twice never throws.
    */
   public static void zzf(Status status, Object result, TaskCompletionSource source) {
      if (status.isSuccess()) {
         if (!source.trySetResult(result)) {
            zzd.w(StringDecryptor.getDecryptedString("t}rz"), new Object[0]);
         }
      } else if (!source.trySetException(ApiExceptionUtil.fromStatus(status))) {
         zzd.w(StringDecryptor.getDecryptedString("t}rz"), new Object[0]);
      }

   }

   /**
    * The request goes to a zzt runner without a null check. The call requires feature g_2.c and is
    * tagged with method key 1513.
    */
   public final Task zza(zzbw request) {
      TaskApiCall.Builder builder = TaskApiCall.builder();
      builder.setFeatures(g_2.c);
      builder.run(new zzt(this, request));
      builder.setMethodKey(1513);
      // doWrite does not block; it returns the Task that the runner completes once the call has
      // run against the connected service.
      return this.doWrite(builder.build());
   }

   public final Task zzb(DefaultOptions request) {
      // Throws a NullPointerException before any call is built, so a null request never reaches a
      // runner.
      Preconditions.checkNotNull(request, StringDecryptor.getDecryptedString("t}r{"));
      TaskApiCall.Builder builder = TaskApiCall.builder();
      builder.setFeatures(g_2.b);
      builder.run(new zzu(this, request));
      builder.setMethodKey(1515);
      return this.doWrite(builder.build());
   }

   public final Task zzc(Account account, String value, Bundle bundle) {
      Preconditions.checkNotNull(account, StringDecryptor.getDecryptedString("t}rt"));
      // checkNotEmpty rejects both null and an empty string, so "" fails here. The Bundle is not
      // checked and may be null when it reaches zzs.
      Preconditions.checkNotEmpty(value, StringDecryptor.getDecryptedString("t}ru"));
      TaskApiCall.Builder builder = TaskApiCall.builder();
      builder.setFeatures(g_2.c);
      builder.run(new zzs(this, account, value, bundle));
      builder.setMethodKey(1512);
      return this.doWrite(builder.build());
   }

   /**
    * Follows the same pattern as zzb: a null check, feature g_2.b, then the account goes to a zzr
    * runner under key 1517.
    */
   public final Task zzd(Account account) {
      Preconditions.checkNotNull(account, StringDecryptor.getDecryptedString("t}s|"));
      TaskApiCall.Builder builder = TaskApiCall.builder();
      builder.setFeatures(g_2.b);
      builder.run(new zzr(this, account));
      builder.setMethodKey(1517);
      return this.doWrite(builder.build());
   }

   public final Task zze(String value) {
      // Only null is rejected here, so an empty string still reaches the zzq runner.
      Preconditions.checkNotNull(value, StringDecryptor.getDecryptedString("t}s}"));
      TaskApiCall.Builder builder = TaskApiCall.builder();
      builder.setFeatures(g_2.b);
      builder.run(new zzq(this, value));
      builder.setMethodKey(1514);
      return this.doWrite(builder.build());
   }

   static {
      // The static block runs once at class load, so zzc is ready before any constructor passes it
      // on. The Api must be built last because it takes both zzb and zza.
      String[] tags = new String[]{StringDecryptor.getDecryptedString("t}rx")};
      zzd = new Logger(StringDecryptor.getDecryptedString("t}ry"), tags);
      zza = new Api.ClientKey();
      zzb = new zzv();
      zzc = new Api(StringDecryptor.getDecryptedString("t}r\u007f"), zzb, zza);
   }
}
