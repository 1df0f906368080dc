/*
 * Declares five asynchronous calls, each returning a Task, taking a request, an account with scope
 * and options, an account alone, or a token.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import accounts.DefaultOptions;

/**
 * The auth service's client calls, as {@link zzab} implements them: each answers with a task.
 */
public interface zzg {
    Task zza(zzbw request);

    Task zzb(DefaultOptions request);

    Task zzc(Account account, String scope, Bundle options);

    Task zzd(Account account);

    Task zze(String token);
}
