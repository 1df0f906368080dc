/*
 * Parcelable wrapper around a Messenger. It is written to a parcel as the Messenger's binder
 * alone, and compared and hashed by that binder, so equal wrappers always hash alike.
 */
package app.messaging;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerWrapper implements Parcelable {

    public static final Parcelable.Creator<MessengerWrapper> CREATOR = new MessengerCreator();

    public final Messenger messenger;

    public MessengerWrapper(
            IBinder binder) {
        this.messenger = new Messenger(binder);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(
            Object obj) {

        if (obj == null) {
            return false;
        }

        try {

            Messenger first = this.messenger;
            // These getClass calls act as null checks on each messenger before its binder is read.
            first.getClass();

            IBinder firstBinder = first.getBinder();
            Messenger second = ((MessengerWrapper)obj).messenger;

            second.getClass();
            return firstBinder.equals(second.getBinder());

        } catch (ClassCastException ex) {
            return false;
        }

    }

    @Override
    public final int hashCode() {
        Messenger messenger = this.messenger;
        messenger.getClass();
        return messenger.getBinder().hashCode();
    }

    @Override
    public final void writeToParcel(
            Parcel dest,
            int flags) {

        Messenger messenger = this.messenger;
        messenger.getClass();
        dest.writeStrongBinder(messenger.getBinder());

    }

}
