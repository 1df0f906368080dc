/*
 * Client-side proxy over an IBinder. Each method gets a fresh parcel from zza(), writes the
 * callback object first and then its arguments, and sends the parcel with a fixed transaction code
 * through zzc. The remote side reads fields in the same order, so reordering any write or changing
 * a code would break decoding.
 */
package com.google.android.gms.internal.auth;

import accounts.DefaultOptions;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;

import app.security.StringDecryptor;

public final class zzp extends zza implements IInterface {
    public zzp(IBinder iBinder) {
        super(iBinder, StringDecryptor.getDecryptedString("t|{~"));
    }

    public final void zzd(IStatusCallback statusCallback, zzbw accountRequest) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, statusCallback);
        zzc.zzc(data, accountRequest);
        zzc(2, data);
    }

    public final void zze(zzm authResultCallback, DefaultOptions options) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, authResultCallback);
        zzc.zzc(data, options);
        zzc(4, data);
    }

    /**
     * Sent as code 1, with the plain string written between the parcelable account and the bundle.
     */
    public final void zzf(zzo addAccountCallback, Account account, String value, Bundle bundle) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, addAccountCallback);
        zzc.zzc(data, account);
        data.writeString(value);
        zzc.zzc(data, bundle);
        zzc(1, data);
    }

    public final void zzg(zzk accountCallback, Account account) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, accountCallback);
        zzc.zzc(data, account);
        zzc(6, data);
    }

    /**
     * Uses the same callback type as zzg but passes a string instead of an Account, under code 3.
     */
    public final void zzh(zzk accountCallback, String value) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, accountCallback);
        data.writeString(value);
        zzc(3, data);
    }
}
