package app.auth;

import android.os.Parcelable;

/**
 * The outcome of a sign-in (UserSession): it goes through a parcel whole.
 */
public interface UserRecordMarker extends Parcelable {
}
