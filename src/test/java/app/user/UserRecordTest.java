/*
 * Round-trips UserRecord and UserSession through Parcels and checks which fields come back. It
 * also checks how a session takes its provider information from the record's account list: the
 * last account with a non-null tenant wins, and with no accounts the provider id stays null.
 */
package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.android.gms.internal.firebase_auth_api.zzahn;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserRecordTest {
    // The signed-in user goes through a parcel with its token, account and linked accounts.
    @Test
    public void userRecordSurvivesAParcel() {
        // Every field except refreshToken and isNewUser is set. The reads after the round trip
        // check that those two come back null rather than taking a default.
        UserRecord record = new UserRecord();
        record.userData = new zzahn("refresh", "access", 3600L);
        record.accountInfo = new AccountInfo("uid-1", "Ann", "password", "ann@example.test", "ann@example.test", "https://example.test/a.png", true, null);
        record.idToken = "id-token";
        // accountInfos and signInMethods are raw ArrayLists, so reading an element needs a cast,
        // as in the loop below.
        record.accountInfos = new ArrayList(Arrays.asList(record.accountInfo));
        record.signInMethods = new ArrayList(Arrays.asList("password"));
        record.linkEnabled = true;

        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // Rewinding is required before createFromParcel, or reading starts past the written data.
        parcel.setDataPosition(0);
        UserRecord read = UserRecord.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("access", read.userData.accessToken);
        assertEquals("id-token", read.idToken);
        assertNull(read.refreshToken);
        assertNull(read.isNewUser);
        assertTrue(read.linkEnabled);
        // The accounts are compared getter by getter, both for the single account field and for
        // the list's first entry. Each copy must match the original on its own.
        AccountInfo account = record.accountInfo;
        for (AccountInfo back : new AccountInfo[] {read.accountInfo, (AccountInfo) read.accountInfos.get(0)}) {
            assertEquals(account.getUid(), back.getUid());
            assertEquals(account.getDisplayName(), back.getDisplayName());
            assertEquals(account.getEmail(), back.getEmail());
            assertEquals(account.getProviderId(), back.getProviderId());
            assertEquals(account.getPhoneNumber(), back.getPhoneNumber());
            assertEquals(account.getPhotoUri(), back.getPhotoUri());
            // true was the seventh constructor argument, so every read-back copy must report a
            // verified email.
            assertTrue(back.isEmailVerified());
        }
        assertEquals(Arrays.asList("password"), read.signInMethods);
    }

    @Test
    public void sessionTakesItsProviderInfoFromTheLastAccountWithATenant() {
        UserRecord record = new UserRecord();
        record.linkEnabled = true;
        record.accountInfos = new ArrayList(Arrays.asList(
                new AccountInfo("a", "first", "p", "e", "e", null, false, "tenant-1"),
                new AccountInfo("b", "second", "p", "e", "e", null, false, "tenant-2"),
                new AccountInfo("c", "third", "p", "e", "e", null, false, null)));
        UserSession session = new UserSession(record);
        assertEquals("second", session.providerInfo.providerId);
        assertEquals("tenant-2", session.providerInfo.profile);
        assertTrue(session.providerInfo.isNewUser);

        // With an empty account list providerId stays null, but the session still parcels.
        // isNewUser and the user's linkEnabled both survive the trip.
        record.accountInfos = new ArrayList();
        UserSession plain = new UserSession(record);
        assertNull(plain.providerInfo.providerId);
        Parcel parcel = Parcel.obtain();
        plain.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UserSession read = UserSession.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(read.providerInfo.isNewUser);
        assertTrue(read.user.linkEnabled);
    }
}
