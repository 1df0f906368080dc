/*
 * Covers small auth helpers: reading a query parameter from an action link, argument checks in
 * credential constructors, the listener notifier, and Parcel round trips of several credentials.
 * Each parcel is rewound to 0 before its creator reads it back.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.google.android.gms.internal.firebase_auth_api.zzair;
import com.google.android.gms.internal.firebase_auth_api.zzait;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {
    // An action-code link is read parameter by parameter.
    @Test
    public void actionLinkParameterIsReadFromTheUrl() {
        String link = "https://example.test/__/auth/action?mode=signIn&oobCode=abc123";
        assertEquals("abc123", ActionCodeUrl.getQueryParameter(link, "oobCode"));
        // A parameter missing from the link gives null rather than an empty string.
        assertNull(ActionCodeUrl.getQueryParameter(link, "apiKey"));
    }

    @Test
    public void emailLinkCredentialNeedsALink() {
        // An empty link is refused even though an email is given.
        assertThrows(IllegalArgumentException.class, () -> EmailAuthProvider.fromEmailLink("a@example.test", ""));
    }

    // Each notifier mode reaches its own listener list only.
    @Test
    public void notifierTellsStateAndTokenListenersApart() {
        // An auth object built with null is enough here, because the test only adds listeners and
        // runs the notifier.
        FirebaseAuth auth = new FirebaseAuth(null);
        List<String> calls = new ArrayList<>();
        // Each listener records whether it was handed this same auth object, so the assertions
        // also check what the notifier passes.
        auth.d.add((FirebaseAuth.AuthStateListener) a -> calls.add("state:" + (a == auth)));
        auth.d.add((FirebaseAuth.AuthStateListener) a -> calls.add("state2"));
        auth.b.add((FirebaseAuth.IdTokenListener) a -> calls.add("token:" + (a == auth)));

        // The one-argument form reaches only the two state listeners, in the order they were
        // added, and not the token listener.
        new AuthStateNotifier(auth).run();
        assertEquals(List.of("state:true", "state2"), calls);

        calls.clear();
        // The two-argument form, even with null as its second argument, reaches only the token
        // listener.
        new AuthStateNotifier(auth, null).run();
        assertEquals(List.of("token:true"), calls);
    }

    // A credential goes through a parcel and back unchanged.
    @Test
    public void emailCredentialSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        new EmailCredential3("a@example.test", "secret").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EmailCredential3 back = EmailCredential3.CREATOR.createFromParcel(parcel);
        assertEquals("a@example.test", back.email);
        assertEquals("secret", back.password);
        parcel.recycle();
    }

    @Test
    public void credentialsRejectMissingParts() {
        // An empty string is treated like null; both fail the constructors' checks.
        assertThrows(IllegalArgumentException.class, () -> new EmailCredential3(null, null));
        assertThrows(IllegalArgumentException.class, () -> new EmailCredential3("", "secret"));
        assertThrows(IllegalArgumentException.class, () -> new PairCredential("id", ""));
    }

    // A TOTP second factor and a provider credential come back through their creators.
    @Test
    public void secondFactorAndProviderCredentialSurviveAParcel() {
        // The long expiration must come back exactly, and proof is compared with equals after the
        // round trip.
        OtpCredential factor = new OtpCredential("uid-1", "Phone", 1700000000000L, new zzair());
        Parcel parcel = Parcel.obtain();
        factor.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        OtpCredential read = OtpCredential.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("uid-1", read.token);
        assertEquals("Phone", read.secret);
        assertEquals(1700000000000L, read.expiration);
        assertEquals(factor.proof, read.proof);
        // An empty first argument raises IllegalArgumentException, while a null last argument
        // raises NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> new OtpCredential("", null, 0L, new zzair()));
        assertThrows(NullPointerException.class, () -> new OtpCredential("uid-1", null, 0L, null));

        // The provider id comes back as an empty string, not null, and the flag set on the source
        // still reads true after the parcel.
        OAuthCredential credential = OAuthCredential.fromProviderInfo(new zzait().zzc(true));
        assertEquals("", credential.getProviderId());
        parcel = Parcel.obtain();
        credential.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        OAuthCredential back = OAuthCredential.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(true, back.providerData.flag);
    }
}
