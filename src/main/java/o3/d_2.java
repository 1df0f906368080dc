/*
 * Turns a non-null string or Bitmap into a BitmapDescriptor by calling zzf or zzg on the shared
 * static zzi held in a, then wrapping the returned object. Other code must assign a before either
 * call, because a null a fails the null check with NullPointerException. A RemoteException is
 * rethrown as the unchecked RuntimeRemoteException.
 */
package o3;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.BitmapDescriptor;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzi;

import app.security.StringDecryptor;

public final class d_2 {
    /**
     * Read afresh on each call, so reassigning it affects only later calls.
     */
    public static zzi a;

    private d_2() {
    }

    public static BitmapDescriptor a(String name) {
        Preconditions.checkNotNull(name, StringDecryptor.getDecryptedString(""));
        try {
            zzi delegate = d_2.a;
            Preconditions.checkNotNull(delegate, StringDecryptor.getDecryptedString(""));
            return new BitmapDescriptor(delegate.zzf(name));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public static BitmapDescriptor b(Bitmap bitmap) {
        Preconditions.checkNotNull(bitmap, StringDecryptor.getDecryptedString(""));
        try {
            zzi delegate = d_2.a;
            Preconditions.checkNotNull(delegate, StringDecryptor.getDecryptedString(""));
            return new BitmapDescriptor(delegate.zzg(bitmap));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
