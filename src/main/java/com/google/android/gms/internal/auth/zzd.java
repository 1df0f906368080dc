/*
 * Client-side Binder proxy for the zzf interface. Each method writes its arguments into a Parcel
 * from the inherited zza and sends it with a fixed transaction code (2, 5, 7, 8 or 3) through the
 * inherited zzb. It then reads one Parcelable back with zzc.zza and recycles the reply. The order
 * in which arguments are written must match what the receiving side reads for that code.
 */
package com.google.android.gms.internal.auth;

import accounts.DefaultOptions;
import accounts.TaggedRecord;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.security.StringDecryptor;

public final class zzd extends zza implements zzf {
    /**
     * The descriptor given to the superclass is the same string that zze.zzb uses when it looks
     * for a local implementation.
     */
    public zzd(IBinder iBinder) {
        super(iBinder, StringDecryptor.getDecryptedString("t|tu"));
    }

    @Override
    public final Bundle zzd(String str, Bundle bundle) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeString(str);
        zzc.zzc(parcel, bundle);
        Parcel reply = zzb(2, parcel);
        Bundle result = (Bundle) zzc.zza(reply, Bundle.CREATOR);
        // The reply is recycled only after the Bundle has been read out of it, since a recycled
        // Parcel goes back to the pool.
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle zze(Account account, String str, Bundle bundle) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzc(parcel, account);
        parcel.writeString(str);
        zzc.zzc(parcel, bundle);
        Parcel parcel2 = zzb(5, parcel);
        Bundle bundle2 = (Bundle) zzc.zza(parcel2, Bundle.CREATOR);
        parcel2.recycle();
        return bundle2;
    }

    @Override
    public final Bundle zzf(Account account) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzc(parcel, account);
        Parcel parcel2 = zzb(7, parcel);
        Bundle bundle = (Bundle) zzc.zza(parcel2, Bundle.CREATOR);
        parcel2.recycle();
        return bundle;
    }

    @Override
    public final Bundle zzg(String str) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeString(str);
        Parcel parcel2 = zzb(8, parcel);
        Bundle bundle = (Bundle) zzc.zza(parcel2, Bundle.CREATOR);
        parcel2.recycle();
        return bundle;
    }

    @Override
    public final TaggedRecord zzh(DefaultOptions options) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzc(parcel, options);
        Parcel reply = zzb(3, parcel);
        TaggedRecord result = (TaggedRecord) zzc.zza(reply, TaggedRecord.CREATOR);
        reply.recycle();
        return result;
    }
}
