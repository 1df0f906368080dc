/*
 * Tests the Play services auth client and its binder callbacks. A token request fails with
 * API_NOT_CONNECTED when Play services is unavailable. Callbacks read a Status and an answer from
 * the parcel and complete a TaskCompletionSource. The stubs dispatch on transaction code and
 * return false for codes they don't know.
 */
package com.google.android.gms.internal.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import N2.i_2;

@RunWith(RobolectricTestRunner.class)
public class AuthClientTest {

    /**
     * The interface token goes first because a stub checks it before reading arguments. The caller
     * writes the arguments and must rewind before transact.
     */
    private static Parcel call(String descriptor) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    // The auth service client: a token request goes to Play services through the library's API
    // manager; this device has no valid Play services, so the API can't connect and the task fails.
    @Test
    public void tokenRequestFailsWithoutPlayServices() throws InterruptedException {
        zzab client = new zzab(RuntimeEnvironment.getApplication());
        Task task = client.zzc(new Account("a@example.test", "com.google"), "oauth2:email", new Bundle());
        // The loop polls for up to about 5 seconds, 100 steps of 50 ms. Each step advances the
        // main looper's clock and sleeps so work on other threads can post its result back.
        for (int i = 0; i < 100 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(task.isComplete());
        assertTrue(task.getException() instanceof ApiException);
        assertEquals(CommonStatusCodes.API_NOT_CONNECTED, ((ApiException) task.getException()).getStatusCode());
    }

    // The calls' callbacks complete the task from the status: the answer on success, the status's
    // error otherwise; a second answer is only logged.
    @Test
    public void callbacksCompleteTheTaskFromTheStatus() throws RemoteException {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        zzw callback = new zzw(null, source);
        Bundle answer = new Bundle();
        answer.putString("authtoken", "t-1");
        Parcel data = call(callback.getInterfaceDescriptor());
        // The Status and then the answer Bundle are written in the order the callback reads them
        // for code 2.
        zzc.zzc(data, Status.RESULT_SUCCESS);
        zzc.zzc(data, answer);
        data.setDataPosition(0);
        assertTrue(callback.transact(2, data, Parcel.obtain(), 0));
        assertEquals("t-1", ((Bundle) source.getTask().getResult()).getString("authtoken"));
        // The source already holds the token, so a second completion with status 8 and no answer
        // doesn't throw. The task keeps its successful first result.
        zzab.zzf(new Status(8), null, source);
        assertTrue(source.getTask().isSuccessful());

        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        // A non-success status with no answer fails the task with an ApiException carrying status
        // code 7.
        new zzy(null, failed).zzb(new Status(7), null);
        assertEquals(7, ((ApiException) failed.getTask().getException()).getStatusCode());
    }

    // The binder stubs dispatch by code: the transfer callback reads each code's arguments to the
    // end and refuses other codes; the work-account callback's base refuses an answer its call doesn't expect.
    @Test
    public void stubsDispatchByCode() throws RemoteException {
        List<Object> seen = new ArrayList<>();
        // Only zzf, zze and zzb record anything. The final size check shows which of them the
        // transactions reached.
        zzas transfer = new zzas() {
            @Override public void zzh(Status status) { }
            @Override public void zzf(Status status, i_2 progress) { seen.add(status.getStatusCode()); seen.add(progress); }
            @Override public void zzg(Status status, N2.b_2 answer) { }
            @Override public void zze() { seen.add("done"); }
            @Override public void zzd(Status status) { }
            @Override public void zzb(byte[] data) { seen.add(data); }
            @Override public void zzc(N2.a_2 metadata) { }
        };
        String descriptor = transfer.getInterfaceDescriptor();
        Parcel data = call(descriptor);
        zzc.zzc(data, new Status(3));
        // Code 2 reads a Status and then an i_2 and passes both to zzf.
        zzc.zzc(data, new i_2());
        data.setDataPosition(0);
        assertTrue(transfer.transact(2, data, Parcel.obtain(), 0));
        data = call(descriptor);
        // Code 6 reads a byte array and hands it to zzb.
        data.writeByteArray(new byte[] {4, 2});
        data.setDataPosition(0);
        assertTrue(transfer.transact(6, data, Parcel.obtain(), 0));
        data = call(descriptor);
        data.setDataPosition(0);
        // Code 9 is unknown: transact returns false and nothing is recorded.
        assertFalse(transfer.transact(9, data, Parcel.obtain(), 0));
        assertEquals(3, seen.get(0));
        assertTrue(seen.get(1) instanceof i_2);
        assertArrayEquals(new byte[] {4, 2}, (byte[]) seen.get(2));
        // Three entries means zze was never reached, since "done" was not added.
        assertEquals(3, seen.size());

        zzah workAccount = new zzah() {
            @Override public void zzc(boolean removed) { seen.add(removed); }
        };
        Parcel removed = call(workAccount.getInterfaceDescriptor());
        // The int 1 is read as the boolean true passed to zzc.
        removed.writeInt(1);
        removed.setDataPosition(0);
        assertTrue(workAccount.transact(2, removed, Parcel.obtain(), 0));
        assertEquals(true, seen.get(3));
        // zzb is not overridden in this subclass, so the base class throws
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> workAccount.zzb(null));
    }
}
