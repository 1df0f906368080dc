/*
 * Tests the auth service's binder plumbing. zze.zzb wraps a remote binder in the zzd proxy, which
 * writes each call's arguments under its code and reads a Bundle reply. It returns an object
 * attached in this process unchanged. The zzl callback answers only code 2. A fake service records
 * the arguments it reads into seen, so their order can be checked.
 */
package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import accounts.DefaultOptions;
import accounts.TaggedRecord;
import app.security.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class AuthServiceBinderTest {

    /**
     * Both the fake service and the callback append to seen. JUnit creates a new test instance for
     * each test, so the list starts empty every time.
     */
    private final List<Object> seen = new ArrayList<>();

    /** The auth service's other side: answers code 2 (token for a scope) and 7 (an account's data). */
    private final zzb service = new zzb(StringDecryptor.getDecryptedString("t|tu")) {
        @Override
        protected boolean zza(int code, Parcel data, Parcel reply, int flags) {
            Bundle answer = new Bundle();
            if (code == 2) {
                seen.add(data.readString());
                seen.add(((Bundle) zzc.zza(data, Bundle.CREATOR)).getString("app"));
                answer.putString("token", "t-1");
            } else if (code == 7) {
                seen.add(((Account) zzc.zza(data, Account.CREATOR)).name);
                answer.putBoolean("known", true);
            } else {
                // Any other code is refused, with nothing written to the reply.
                return false;
            }
            // The no-exception header is written before the answer, as a binder reply expects, so
            // the proxy can read the Bundle after it.
            reply.writeNoException();
            zzc.zzc(reply, answer);
            return true;
        }
    };

    // Auth service calls: a remote service is called through the proxy, which writes each call's
    // arguments in order under its code and reads the answer back.
    @Test
    public void callsGoThroughTheProxy() throws RemoteException {
        // service is not attached in this process, so zze.zzb wraps it in the zzd proxy instead of
        // returning it.
        zzf auth = zze.zzb(service);
        assertTrue(auth instanceof zzd);
        Bundle options = new Bundle();
        options.putString("app", "com.example");

        assertEquals("t-1", auth.zzd("oauth2:email", options).getString("token"));
        assertTrue(auth.zzf(new Account("a@example.test", "com.google")).getBoolean("known"));
        // The order of seen shows the scope went before the options Bundle, and that the account
        // call ran second.
        assertEquals(List.of("oauth2:email", "com.example", "a@example.test"), seen);
    }

    // An auth service in this process is used as it is; the account-change callback takes its
    // status and answer from code 2 only.
    @Test
    public void localServiceAndAccountChangeCallback() throws RemoteException {
        // Every method of this local zze returns a fixed value. Only its identity matters to the
        // check.
        zze local = new zze() {
            @Override
            public Bundle zzd(String value, Bundle bundle) {
                return bundle;
            }

            @Override
            public Bundle zze(Account account, String value, Bundle bundle) {
                return bundle;
            }

            @Override
            public Bundle zzf(Account account) {
                return null;
            }

            @Override
            public Bundle zzg(String value) {
                return null;
            }

            @Override
            public TaggedRecord zzh(DefaultOptions options) {
                return null;
            }
        };
        // Attaching the object under the same descriptor the service uses makes zze.zzb return it
        // as is, with no proxy.
        local.attachInterface(local, StringDecryptor.getDecryptedString("t|tu"));
        assertSame(local, zze.zzb(local));

        zzl callback = new zzl() {
            @Override
            public void zzb(Status status, TaggedRecord record) {
                seen.add(status.getStatusCode());
                seen.add(record);
            }
        };
        Parcel data = Parcel.obtain();
        // The callback checks its own descriptor, which is different from the service's.
        data.writeInterfaceToken(StringDecryptor.getDecryptedString("t|{{"));
        // Code 2 reads a Status and then a TaggedRecord and passes both to zzb.
        zzc.zzc(data, new Status(0));
        zzc.zzc(data, new TaggedRecord());
        data.setDataPosition(0);
        assertTrue(callback.transact(2, data, Parcel.obtain(), 0));
        assertEquals(0, seen.get(0));
        assertNotNull(seen.get(1));

        Parcel other = Parcel.obtain();
        other.writeInterfaceToken(StringDecryptor.getDecryptedString("t|{{"));
        other.setDataPosition(0);
        // Code 1 carries no arguments and is refused: transact returns false.
        assertFalse(callback.transact(1, other, Parcel.obtain(), 0));
    }
}
