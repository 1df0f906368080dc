/*
 * Holds one messaging-notification entry: text, a timestamp, an optional sender, optional attached
 * data and an extras Bundle. toBundles flattens a list of entries into Bundles, and fromBundles
 * rebuilds entries from Parcelables, skipping any it cannot read. toFrameworkMessage turns one
 * entry into the platform MessagingStyle.Message. On API 28 and above the sender travels as a
 * platform Person; below that, its compat Bundle or its name is used.
 */
package notification.compat;

import android.app.Notification;
import android.app.Person;

import androidx.core.app.Person.Builder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

import app.security.StringDecryptor;

public final class NotificationMessage {
    public final CharSequence text;

    public final long timestamp;
    public final androidx.core.app.Person sender;
    public String dataMimeType;
    public Uri dataUri;
    /**
     * Created with the object and final, so it is never null; fromBundles merges saved extras into
     * it with putAll.
     */
    public final Bundle extras = new Bundle();

    public NotificationMessage(CharSequence charSequence, long j, androidx.core.app.Person person) {
        this.text = charSequence;
        this.timestamp = j;
        this.sender = person;
    }

    public static Bundle[] toBundles(ArrayList arrayList) {
        // Output array keeps the size and order of the input list, one Bundle per message.
        Bundle[] bundleArr = new Bundle[arrayList.size()];
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            // Elements must be NotificationMessage; anything else throws ClassCastException here.
            NotificationMessage notificationMessage = (NotificationMessage) arrayList.get(i);
            // A null element throws NullPointerException here, before its Bundle is built.
            notificationMessage.getClass();
            Bundle bundle = new Bundle();
            CharSequence charSequence = notificationMessage.text;
            // Text is optional when writing, but fromBundles drops any Bundle without it, so a
            // message with null text does not survive a round trip.
            if (charSequence != null) {
                bundle.putCharSequence(StringDecryptor.getDecryptedString("{z{"), charSequence);
            }
            // The timestamp is always written; fromBundles also requires it.
            bundle.putLong(StringDecryptor.getDecryptedString("yyp}"), notificationMessage.timestamp);
            androidx.core.app.Person person = notificationMessage.sender;
            if (person != null) {
                // The plain name is written on every API level, giving fromBundles its last
                // fallback for the sender.
                bundle.putCharSequence(StringDecryptor.getDecryptedString("yyp~"), person.getName());
                // API 28 and above store the platform Person as a Parcelable; older levels store
                // the compat Person's Bundle form under a different key.
                if (Build.VERSION.SDK_INT >= 28) {
                    bundle.putParcelable(StringDecryptor.getDecryptedString("yyp\u007f"), PersonCompat.toParcelable(person.toAndroidPerson()));
                } else {
                    bundle.putBundle(StringDecryptor.getDecryptedString("yypx"), person.toBundle());
                }
            }
            String str = notificationMessage.dataMimeType;
            // MIME type and URI are written separately, but fromBundles restores them only when
            // both keys are present.
            if (str != null) {
                bundle.putString(StringDecryptor.getDecryptedString("xsp"), str);
            }
            Uri uri = notificationMessage.dataUri;
            if (uri != null) {
                bundle.putParcelable(StringDecryptor.getDecryptedString("{yp"), uri);
            }
            Bundle bundle2 = notificationMessage.extras;
            if (bundle2 != null) {
                bundle.putBundle(StringDecryptor.getDecryptedString("u|v"), bundle2);
            }
            bundleArr[i] = bundle;
        }
        return bundleArr;
    }

    /**
     * The result can be shorter than the input: non-Bundle entries and Bundles missing text or
     * timestamp are skipped. A null array throws on reading its length.
     */
    public static ArrayList fromBundles(Parcelable[] parcelableArr) {
        ArrayList arrayList = new ArrayList(parcelableArr.length);
        for (int i = 0; i < parcelableArr.length; i++) {
            Parcelable parcelable = parcelableArr[i];
            if (parcelable instanceof Bundle) {
                Bundle bundle = (Bundle) parcelable;
                String decryptedString = StringDecryptor.getDecryptedString("u|v");
                String decryptedString2 = StringDecryptor.getDecryptedString("{yp");
                String decryptedString3 = StringDecryptor.getDecryptedString("xsp");
                String decryptedString4 = StringDecryptor.getDecryptedString("yyp~");
                String decryptedString5 = StringDecryptor.getDecryptedString("yyp\u007f");
                String decryptedString6 = StringDecryptor.getDecryptedString("yypx");
                String decryptedString7 = StringDecryptor.getDecryptedString("yyp}");
                String decryptedString8 = StringDecryptor.getDecryptedString("{z{");
                NotificationMessage message = null;
                try {
                    // Text and timestamp are both required; otherwise message stays null and the
                    // entry is skipped.
                    if (bundle.containsKey(decryptedString8) && bundle.containsKey(decryptedString7)) {
                        androidx.core.app.Person person;
                        // The sender is looked up in this order: compat Person Bundle, then
                        // platform Person on API 28 and above, then name alone, else no sender.
                        // For example, on API 27 a Bundle holding only the platform Person and the
                        // name rebuilds a sender from the name.
                        if (bundle.containsKey(decryptedString6)) {
                            person = androidx.core.app.Person.fromBundle(bundle.getBundle(decryptedString6));
                        } else if (bundle.containsKey(decryptedString5) && Build.VERSION.SDK_INT >= 28) {
                            person = androidx.core.app.Person.fromAndroidPerson((Person) bundle.getParcelable(decryptedString5));
                        } else if (bundle.containsKey(decryptedString4)) {
                            Builder personBuilder = new Builder();
                            personBuilder.setName(bundle.getCharSequence(decryptedString4));
                            person = personBuilder.build();
                        } else {
                            person = null;
                        }
                        NotificationMessage notificationMessage = new NotificationMessage(bundle.getCharSequence(decryptedString8), bundle.getLong(decryptedString7), person);
                        // Data is restored only as a pair; a Bundle with just one of the two keys
                        // leaves both fields null.
                        if (bundle.containsKey(decryptedString3) && bundle.containsKey(decryptedString2)) {
                            String string = bundle.getString(decryptedString3);
                            Uri uri = (Uri) bundle.getParcelable(decryptedString2);
                            notificationMessage.dataMimeType = string;
                            notificationMessage.dataUri = uri;
                        }
                        if (bundle.containsKey(decryptedString)) {
                            // Saved extras are merged into the new message's existing Bundle
                            // rather than replacing the field.
                            notificationMessage.extras.putAll(bundle.getBundle(decryptedString));
                        }
                        message = notificationMessage;
                    }
                } catch (ClassCastException unused) {
                }
                // A ClassCastException from a value of the wrong type leaves message null, so only
                // that entry is dropped and the loop goes on.
                if (message != null) {
                    arrayList.add(message);
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds the platform message. API 28 and above pass the sender as a platform Person, older
     * levels pass only the sender's name, and a missing sender becomes null on both paths.
     */
    public final Notification.MessagingStyle.Message toFrameworkMessage() {
        Notification.MessagingStyle.Message newMessage;
        int sdkInt = Build.VERSION.SDK_INT;
        long j = this.timestamp;
        CharSequence charSequence = this.text;
        androidx.core.app.Person person = this.sender;
        if (sdkInt >= 28) {
            newMessage = PersonCompat.newMessageWithPerson(charSequence, j, person != null ? person.toAndroidPerson() : null);
        } else {
            newMessage = MessageFactory.newMessage(charSequence, j, person != null ? person.getName() : null);
        }
        String str = this.dataMimeType;
        // Data is attached only when a MIME type is set; the URI is passed with it even if it is
        // null.
        if (str != null) {
            MessageFactory.setMessageData(newMessage, str, this.dataUri);
        }
        return newMessage;
    }
}
