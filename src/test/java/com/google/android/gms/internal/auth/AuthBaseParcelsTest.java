/*
 * Round-trips the auth request parcels and checks the null arguments their constructors refuse. It
 * checks that the flag provider's owner check keeps its answer in a memoized holder only once it
 * reaches the expected authority. It also checks that zzdm asks its delegate exactly once.
 */
package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.net.Uri;
import android.os.Parcel;

import java.util.concurrent.atomic.AtomicInteger;

import app.security.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthBaseParcelsTest {
    // The account requests keep version 1, whatever version they are given, through a parcel.
    @Test
    public void requestsComeBackAsVersionOne() {
        zzaz request = new zzaz(7, "account", new byte[] {1, 2});
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        zzaz read = (zzaz) zzaz.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // zza, zzb and zzc are the version, account and bytes read back. The 7 passed in is not
        // kept.
        assertEquals(1, read.zza);
        assertEquals("account", read.zzb);
        assertArrayEquals(new byte[] {1, 2}, read.zzc);

        zzax named = new zzax(3, "name");
        parcel = Parcel.obtain();
        named.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("name", ((zzax) zzax.CREATOR.createFromParcel(parcel)).zzb);
        parcel.recycle();

        // A null second argument is refused at construction with NullPointerException.
        assertThrows(NullPointerException.class, () -> new zzaz("account", null));
        assertThrows(NullPointerException.class, () -> new zzaq(1, null));
    }

    // The flag provider's owner check answers once per process; a foreign authority is refused
    // without being remembered.
    @Test
    public void flagProviderCheckIsMadeOnceAndKept() {
        // zzcq.zza is replaced with a fresh zzdh.zzc(), so the check below runs as if for the
        // first time in this process.
        zzcq.zza = zzdh.zzc();
        assertFalse(zzcq.zza(RuntimeEnvironment.getApplication(), Uri.parse("content://elsewhere/x")));
        // zzb() is still false, so the refused foreign authority left nothing stored.
        assertFalse(zzcq.zza.zzb());
        // The authority is built from a decrypted key. The path after it does not matter to the
        // check.
        Uri flags = Uri.parse("content://" + StringDecryptor.getDecryptedString("t|v\u007f") + "/x");
        assertFalse(zzcq.zza(RuntimeEnvironment.getApplication(), flags));
        // The check on the expected authority stores its answer, so later calls get Boolean.FALSE
        // back without repeating it.
        assertEquals(Boolean.FALSE, zzcq.zza.zza());
    }

    @Test
    public void memoizedSupplierAsksItsDelegateOnce() {
        AtomicInteger calls = new AtomicInteger();
        // The delegate counts its calls, so the count shows how many times zzdm consulted it.
        zzdm supplier = new zzdm(() -> calls.incrementAndGet());
        assertEquals(1, supplier.zza());
        assertEquals(1, supplier.zza());
        assertEquals(1, calls.get());
        assertThrows(NullPointerException.class, () -> zzdh.zzd(null));
        // A holder taken fresh from zzdh.zzc() has no value, and asking it with zza throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> zzdh.zzc().zza());
    }
}
