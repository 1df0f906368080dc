package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.user.ActionReceiverManager;
import app.user.AuthRequest;
import app.user.RecaptchaResultReceiver;
import auth.VerificationCallbacks;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest {

    private final List<Object> reported = new ArrayList<>();
    private final VerificationCallbacks callbacks = new VerificationCallbacks() {
        @Override
        public void onVerificationCompleted(EmailCredential credential) {
            reported.add(credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException error) {
            reported.add(error);
        }
    };

    @After
    public void releaseReceiver() {
        if (ActionReceiverManager.getInstance().registered) {
            ActionReceiverManager.unregister(RuntimeEnvironment.getApplication());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FirebaseAuth auth(String name) {
        return new FirebaseAuth(new FirebaseApp(RuntimeEnvironment.getApplication(), name));
    }

    private PhoneRequestOptions options(FirebaseAuth auth, long timeout, Activity activity) {
        return new PhoneRequestOptions(auth, "+15550100", timeout, callbacks, Runnable::run, activity);
    }

    // With app verification off for testing, the code request goes out at once
    // without a verification token; the sign-in service can't be reached here, so the callbacks
    // hear that it failed.
    @Test
    public void verificationReportsTheServicesAnswer() {
        FirebaseAuth auth = auth("phone");
        auth.g.enabled = true;
        FirebaseAuth.k(options(auth, 60L, null));
        idle();
        assertEquals(1, reported.size());
        assertEquals("No sign-in service here.", ((FirebaseException) reported.get(0)).getMessage());
    }

    // Without a Play Integrity token (the service names no project here) the reCAPTCHA
    // flow runs in the activity; its token lets the code request go out.
    @Test
    public void recaptchaTokenLetsTheRequestGoOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseAuth.k(options(auth("captcha"), 60L, activity));
        idle();
        assertTrue(ActionReceiverManager.getInstance().registered);
        assertTrue(reported.isEmpty());

        ActionReceiverManager.getInstance().receiver.onReceive(activity,
                new Intent().putExtra(RecaptchaResultReceiver.TOKEN, "captcha-token"));
        idle();
        assertFalse(ActionReceiverManager.getInstance().registered);
        assertEquals("No sign-in service here.", ((FirebaseException) reported.get(0)).getMessage());
    }

    // A token step that fails with an ordinary error (not a session or code error) goes on
    // without a token, for a phone number and for a second factor alike: the code request
    // still goes out and the callbacks hear the service's answer.
    @Test
    public void failedTokenStepGoesOnWithoutAToken() {
        FirebaseAuth auth = auth("no-token");
        Task<Object> failed = Tasks.forException(new FirebaseException("Network error"));
        PhoneRequestOptions phone = options(auth, 60L, null);
        new PhoneSignInListener(auth, phone, phone.phoneNumber, 0).onComplete(failed);
        PhoneRequestOptions factor = options(auth, 60L, null);
        factor.request = AuthRequest.create("session", null);
        new PhoneSignInListener(auth, factor, factor.phoneNumber, 1).onComplete(failed);
        assertEquals(2, reported.size());
        assertEquals("No sign-in service here.", ((FirebaseException) reported.get(0)).getMessage());
        assertEquals("No sign-in service here.", ((FirebaseException) reported.get(1)).getMessage());
    }

    // reCAPTCHA needs an activity, and the missing-activity error's code and text are
    // empty hidden strings, so making it throws; a second reCAPTCHA flow can't start while one
    // runs (17057); a timeout above 120 seconds is refused; a code request with a token fails at
    // the service.
    @Test
    public void verificationRefusals() {
        FirebaseAuth auth = auth("refusals");
        PhoneRequestOptions noActivity = options(auth, 60L, null);
        noActivity.requireRecaptcha = true;
        assertThrows(IllegalArgumentException.class, () -> FirebaseAuth.k(noActivity));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FirebaseAuth.k(options(auth, 60L, activity));
        idle();
        PhoneRequestOptions second = options(auth, 60L, activity);
        second.requireRecaptcha = true;
        FirebaseAuth.k(second);
        idle();
        assertEquals("17057", ((AuthErrorWithCode) reported.get(0)).code);

        auth.g.enabled = true;
        FirebaseAuth.k(options(auth, 121L, null));
        assertThrows(IllegalArgumentException.class, PhoneVerificationTest::idle);

        Task<?> request = new PhoneVerifyRequest(auth, "+15550100", null, 0).verify("token");
        assertEquals("No sign-in service here.", request.getException().getMessage());
    }
}
