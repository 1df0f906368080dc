/*
 * Static helpers, called from the API 28 branches in NotificationMessage, that expose a platform
 * Person as a Parcelable and build a MessagingStyle.Message with a Person sender.
 */
package notification.compat;

import android.app.Notification;
import android.app.Person;
import android.os.Parcelable;

public final class PersonCompat {
    private PersonCompat() {
    }

    public static Parcelable toParcelable(Person person) {
        // Returns the same object, since a platform Person is already a Parcelable.
        return person;
    }

    public static Notification.MessagingStyle.Message newMessageWithPerson(CharSequence charSequence, long j, Person person) {
        return new Notification.MessagingStyle.Message(charSequence, j, person);
    }
}
