/*
 * Drives the sign-in flows against a FirebaseAuth that cannot reach its service. A multi-factor
 * sign-in orders and parcels its factors and accepts only phone assertions. A browser flow is
 * driven through a singleton ActionReceiverManager and its broadcast receiver, which settle the
 * flow's task and unregister. Success and failure handlers decide whether the current user stays
 * signed in and whether a scheduled token refresh is cancelled. Results posted to the main looper
 * only appear after idle().
 */
package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.internal.firebase_auth_api.zzahn;
import com.google.android.gms.internal.firebase_auth_api.zzair;
import com.google.android.gms.internal.firebase_auth_api.zzait;
import com.google.android.gms.internal.firebase_auth_api.zze;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.MultiFactorAssertion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.auth.AuthErrorWithCode;
import app.auth.AuthResultHandler;
import app.auth.CredentialResult;
import app.auth.EmailCredential;
import app.auth.OtpCredential;
import app.auth.ReauthStatusHandler;
import app.auth.SignInResultHandler;
import app.auth.TokenCredential;
import app.broadcast.LocalBroadcastManager;
import app.callbacks.ExtensionBridge;
import app.security.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class AuthFlowsTest {

    /**
     * Broadcast action and extra names are looked up through StringDecryptor rather than written
     * out, so the test intents use the same names the manager registers.
     */
    private static String dec(String key) {
        return StringDecryptor.getDecryptedString(key);
    }

    /**
     * Task completions and listener calls are posted to the main looper. Assertions on them must
     * follow this call, or they run before anything is delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast is unchecked. If the task did not fail, getException is null and reading code
     * throws NullPointerException. If it failed with another type, the cast throws. Either way the
     * test fails rather than passing silently.
     */
    private static String errorCode(Task<?> task) {
        return ((AuthErrorWithCode) task.getException()).code;
    }

    // A pending multi-factor sign-in lists the phone factors before the one-time-password
    // ones, goes through a parcel, and hands a phone assertion to the sign-in service (which
    // can't be reached here, so the sign-in fails); other assertions are refused.
    @Test
    public void multiFactorSignInSubmitsTheAssertion() {
        new FirebaseApp("mfa");
        TokenCredential phone = new TokenCredential("phone-uid", "Phone", 1L, "+15550100");
        OtpCredential otp = new OtpCredential("otp-uid", "Authenticator", 2L, new zzair());
        // The phone factors are passed as the first list and the one-time-password factors as the
        // last. getProviders returns them joined in that order. Both are wrapped in ArrayList so
        // the sign-in holds mutable lists.
        ProviderSignIn signIn = new ProviderSignIn(new ArrayList<>(List.of(phone)), AuthRequest.create("pending", null),
                "mfa", null, null, new ArrayList<>(List.of(otp)));
        assertEquals(List.of(phone, otp), signIn.getProviders());

        Parcel parcel = Parcel.obtain();
        signIn.writeToParcel(parcel, 0);
        // The parcel must be rewound after writing. Otherwise createFromParcel starts reading at
        // the end of the written data.
        parcel.setDataPosition(0);
        ProviderSignIn back = ProviderSignIn.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("mfa", back.appName);
        assertEquals("pending", back.signInProvider.token);
        // Both factors survive the round trip, along with the app name and the pending token.
        assertEquals(2, back.getProviders().size());

        // The verification id and code form the phone assertion that is submitted. The resulting
        // task only fails, with a FirebaseException, once the main looper has run.
        Task<?> result = signIn.submit(new CredentialResult(EmailCredential.withEmailAndPassword("verification", "123456")));
        idle();
        assertTrue(result.getException() instanceof FirebaseException);
        // An assertion of no known kind is refused synchronously: submit throws, rather than
        // returning a failed task.
        assertThrows(IllegalArgumentException.class, () -> signIn.submit(new MultiFactorAssertion() {
        }));
    }

    // One browser flow listens at a time; its result broadcast signs in with the
    // credential the flow returns (the service can't be reached, so the flow's task fails) and
    // lets the next flow listen.
    @Test
    public void browserFlowResultSettlesTheFlow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseAuth auth = FirebaseAuth.getInstance(new FirebaseApp("web"));
        TaskCompletionSource<Object> flow = new TaskCompletionSource<>();
        // The manager is a shared singleton. This test has to leave it unregistered, because the
        // second startListening call in browserFlowFailures only succeeds when nothing else is
        // listening.
        ActionReceiverManager manager = ActionReceiverManager.getInstance();

        assertTrue(manager.startListening(activity, flow, auth, null));
        // A second flow is refused while the first one still holds the receiver.
        assertFalse(manager.startListening(activity, new TaskCompletionSource<>(), auth, null));
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // Exactly one receiver is registered with the local broadcast manager under the flow's
        // action.
        assertEquals(1, broadcasts.actions.get(dec("zzqz")).size());

        // The result intent carries a kind extra and a serialized zzait under a second extra. This
        // is the path that leads to a sign-in attempt.
        Intent result = new Intent(dec("zzqz"))
                .putExtra(dec("zzvz"), dec("zzv{"))
                .putExtra(dec("zzqy"), SafeParcelableSerializer.serializeToBytes(new zzait()));
        // The receiver is called directly instead of through a broadcast, so idle() is only needed
        // for the sign-in task.
        manager.receiver.onReceive(activity, result);
        idle();

        assertEquals("No sign-in service here.", flow.getTask().getException().getMessage());
        assertFalse(manager.registered);
        assertNull(manager.receiver);
        // Settling the flow unregisters everything: the manager clears its flag and receiver, and
        // the broadcast manager keeps no action or receiver entries.
        assertTrue(broadcasts.actions.isEmpty());
        assertTrue(broadcasts.receivers.isEmpty());
    }

    // A flow whose activity is gone fails with 17499; a status the flow sends back fails
    // the task with it and lets the next flow listen; a result of no known kind fails it too.
    @Test
    public void browserFlowFailures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseAuth auth = FirebaseAuth.getInstance(new FirebaseApp("web2"));
        ActionReceiverManager manager = ActionReceiverManager.getInstance();

        TaskCompletionSource<Object> gone = new TaskCompletionSource<>();
        // The receiver is built with a null activity, so any intent, even an empty one, fails the
        // flow with 17499.
        new ActionResultReceiver(manager, null, gone, auth, null).onReceive(activity, new Intent());
        assertEquals("17499", errorCode(gone.getTask()));

        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        assertTrue(manager.startListening(activity, failed, auth, null));
        // A Status serialized under this extra becomes the failure: its code 17020 becomes the
        // error code string and "offline" becomes the message.
        manager.receiver.onReceive(activity, new Intent()
                .putExtra(dec("zzw}"), SafeParcelableSerializer.serializeToBytes(new Status(17020, "offline"))));
        assertEquals("17020", errorCode(failed.getTask()));
        assertEquals("offline", failed.getTask().getException().getMessage());
        assertFalse(manager.registered);

        TaskCompletionSource<Object> unknown = new TaskCompletionSource<>();
        // The kind extra "other" is not recognised. The failure message includes it, which the
        // contains check relies on.
        new ActionResultReceiver(manager, activity, unknown, auth, null).onReceive(activity, new Intent()
                .putExtra(dec("zzvz"), "other"));
        assertTrue(unknown.getTask().getException().getMessage().contains("other"));
    }

    // A sign-in answer makes its user the current one and tells the listeners; a
    // session the service ends (17011, 17021, 17005, and 17091 for sign-in) signs the user out
    // and stops the token refresh, on sign-in as on re-authentication; other failures change
    // nothing.
    @Test
    public void signInAnswersAndEndedSessions() {
        FirebaseAuth auth = new FirebaseAuth(new FirebaseApp("state"));
        List<String> told = new ArrayList<>();
        // told records which of the two listeners added here run, and in what order.
        auth.d.add(a -> told.add("state"));
        auth.b.add(a -> told.add("token"));
        FirebaseUser user = new FirebaseUser(auth.a, "uid-1");
        zzahn response = new zzahn("refresh", "access", 3600L);

        new AuthResultHandler(auth).onSuccess(response, user);
        idle();
        assertSame(user, auth.getCurrentUser());
        assertSame(response, user.getResponse());
        // The listener added to b runs before the one added to d.
        assertEquals(Arrays.asList("token", "state"), told);

        // The scheduler is posted 1000 ms ahead, so hasCallbacks later shows whether sign-out
        // removed it. The holder reaches the auth object through the ExtensionBridge assigned to
        // auth.x.
        SessionHolder holder = new SessionHolder();
        holder.handle = new zze(Looper.getMainLooper());
        holder.scheduler = () -> told.add("refreshed");
        holder.handle.postDelayed(holder.scheduler, 1000L);
        auth.x = new ExtensionBridge(null, 0);
        auth.x.sessionHolder = holder;

        new ReauthStatusHandler(auth, user).onFailure(new Status(17091));
        new SignInResultHandler(auth, 1).onFailure(new Status(17091));
        // 17091 on re-authentication, 17091 with a handler built with 1, and 17000 with one built
        // with 0 all leave the user in place.
        new SignInResultHandler(auth, 0).onFailure(new Status(17000));
        assertSame(user, auth.getCurrentUser());
        // Only 17091 through a handler built with 0 signs the user out and removes the pending
        // refresh.
        new SignInResultHandler(auth, 0).onFailure(new Status(17091));
        assertNull(auth.getCurrentUser());
        assertFalse(holder.handle.hasCallbacks(holder.scheduler));

        // The user is signed back in and the refresh reposted, so the re-authentication check
        // starts from a pending callback again.
        new AuthResultHandler(auth).onSuccess(response, user);
        holder.handle.postDelayed(holder.scheduler, 1000L);
        new ReauthStatusHandler(auth, user).onFailure(new Status(17011));
        assertNull(auth.getCurrentUser());
        assertFalse(holder.handle.hasCallbacks(holder.scheduler));
    }
}
