package o3;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzk;

import app.security.StringDecryptor;

public final class d_2 {
    public static zzk a;

    private d_2() {
    }

    public static c_2 a(String name) {
        com.google.android.gms.common.internal.y_2.i(name, StringDecryptor.decrypt(""));
        try {
            zzk delegate = d_2.a;
            com.google.android.gms.common.internal.y_2.i(delegate, StringDecryptor.decrypt(""));
            return new c_2(delegate.zzf(name));
        } catch (RemoteException e) {
            throw new G1.c_2(e);
        }
    }

    public static c_2 b(Bitmap bitmap) {
        com.google.android.gms.common.internal.y_2.i(bitmap, StringDecryptor.decrypt(""));
        try {
            zzk delegate = d_2.a;
            com.google.android.gms.common.internal.y_2.i(delegate, StringDecryptor.decrypt(""));
            return new c_2(delegate.zzg(bitmap));
        } catch (RemoteException e) {
            throw new G1.c_2(e);
        }
    }
}
