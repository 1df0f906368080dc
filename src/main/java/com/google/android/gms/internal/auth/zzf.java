/*
 * Declares the auth service's five calls: four answer with a Bundle, taking a string, an account
 * or both, some with an input bundle; one takes DefaultOptions and answers with a TaggedRecord,
 * and each may throw RemoteException.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import accounts.DefaultOptions;
import accounts.TaggedRecord;

/**
 * The auth service's calls (zzd is their binder proxy): four that answer with a Bundle and the
 * account-change-events call.
 */
public interface zzf extends IInterface {
    Bundle zzd(String value, Bundle bundle) throws RemoteException;

    Bundle zze(Account account, String value, Bundle bundle) throws RemoteException;

    Bundle zzf(Account account) throws RemoteException;

    Bundle zzg(String value) throws RemoteException;

    TaggedRecord zzh(DefaultOptions options) throws RemoteException;
}
