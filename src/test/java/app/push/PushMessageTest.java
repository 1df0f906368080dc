/*
 * Checks that PushMessage exposes notification fields only when its bundle carries the
 * notification flag. It also checks that the message survives a Parcel round trip. The flagged
 * bundle is a copy of the plain one with one extra entry, so the flag is the only difference
 * between the two cases.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.security.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    // A message flagged as a notification carries its notification fields; one without
    // the flag has none. The message goes through a parcel as its bundle.
    @Test
    public void notificationIsReadOnlyFromAFlaggedMessage() {
        Bundle plain = new Bundle();
        plain.putString("", "Hello");
        assertNull(new PushMessage(plain).getNotification());

        // Copying plain keeps the "Hello" entry, so both title and body can be checked against it.
        Bundle flagged = new Bundle(plain);
        flagged.putString(StringDecryptor.getDecryptedString("}zu}~"), StringDecryptor.getDecryptedString("\u007f{ry"));
        PushMessage message = new PushMessage(flagged);
        NotificationData notification = message.getNotification();
        assertEquals("Hello", notification.title);
        assertEquals("Hello", notification.body);

        // The write leaves the parcel positioned at its end, so it is rewound to 0 before CREATOR
        // reads it; recycle returns the parcel to the pool once it has been read.
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PushMessage read = PushMessage.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("Hello", read.getMessageType());
        assertEquals("Hello", read.getNotification().title);
    }
}
