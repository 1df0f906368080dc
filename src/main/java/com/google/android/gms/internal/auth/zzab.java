package com.google.android.gms.internal.auth;

import com.google.android.gms.common.internal.Preconditions;
import K2.g_2;

import U2.c_2;

import X2.a_2;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.internal.A_2;
import com.google.android.gms.common.api.internal.B_2;
import com.google.android.gms.common.api.m_2;
import com.google.android.gms.common.api.n_2;
import com.google.android.gms.common.internal.b_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.security.StringDecryptor;

/**
 * Client whose calls all go through doWrite. Each method names its required feature (g_2.b or
 * g_2.c) and a numeric key; the keys 1512 to 1517 differ per method.
 */
final class zzab extends n_2 implements zzg {
   private static final h_2 zza;
   private static final com.google.android.gms.common.api.a_2 zzb;
   private static final i_2 zzc;
   private static final a_2 zzd;
   private final Context zze;

   public zzab(Context context) {
      super(context, null, zzc, e_2.L, m_2.c);
      // The context is kept in zze as well as being passed to the superclass.
      this.zze = context;
   }

   /**
    * Completes the task from the status: it sets the result when status.m() is true, otherwise an
    * exception built from the status. If the task was already completed, the try call returns
    * false and only a log line is written, so completing twice never throws.
    */
   public static void zzf(Status status, Object result, TaskCompletionSource source) {
      if (status.m()) {
         if (!source.trySetResult(result)) {
            zzd.f(StringDecryptor.getDecryptedString("t}rz"), new Object[0]);
         }
      } else if (!source.trySetException(b_2.a(status))) {
         zzd.f(StringDecryptor.getDecryptedString("t}rz"), new Object[0]);
      }

   }

   public final Task zza(zzbw request) {
      A_2 builder = B_2.a();
      builder.c = new c_2[]{g_2.c};
      builder.a = new zzt(this, request);
      builder.d = 1513;
      return this.doWrite(builder.a());
   }

   public final Task zzb(K2.b_2 request) {
      Preconditions.checkNotNull(request, StringDecryptor.getDecryptedString("t}r{"));
      A_2 builder = B_2.a();
      builder.c = new c_2[]{g_2.b};
      builder.a = new zzu(this, request);
      builder.d = 1515;
      return this.doWrite(builder.a());
   }

   public final Task zzc(Account account, String value, Bundle bundle) {
      Preconditions.checkNotNull(account, StringDecryptor.getDecryptedString("t}rt"));
      Preconditions.checkNotEmpty(value, StringDecryptor.getDecryptedString("t}ru"));
      A_2 builder = B_2.a();
      builder.c = new c_2[]{g_2.c};
      builder.a = new zzs(this, account, value, bundle);
      builder.d = 1512;
      return this.doWrite(builder.a());
   }

   public final Task zzd(Account account) {
      Preconditions.checkNotNull(account, StringDecryptor.getDecryptedString("t}s|"));
      A_2 builder = B_2.a();
      builder.c = new c_2[]{g_2.b};
      builder.a = new zzr(this, account);
      builder.d = 1517;
      return this.doWrite(builder.a());
   }

   public final Task zze(String value) {
      Preconditions.checkNotNull(value, StringDecryptor.getDecryptedString("t}s}"));
      A_2 builder = B_2.a();
      builder.c = new c_2[]{g_2.b};
      builder.a = new zzq(this, value);
      builder.d = 1514;
      return this.doWrite(builder.a());
   }

   static {
      String[] tags = new String[]{StringDecryptor.getDecryptedString("t}rx")};
      zzd = new a_2(StringDecryptor.getDecryptedString("t}ry"), tags);
      zza = new h_2();
      zzb = new zzv();
      // zzc is built from zzb and zza, so those two must be assigned above this line.
      zzc = new i_2(StringDecryptor.getDecryptedString("t}r\u007f"), zzb, zza);
   }
}
