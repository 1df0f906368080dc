/*
 * Read-only view of a user profile: name, photo, email, uid, provider id and phone number.
 */
package app.auth;

import android.net.Uri;

public interface ProfileInfo
{
    String getDisplayName();

    Uri getPhotoUri();

    boolean isEmailVerified();

    String getEmail();

    String getUid();

    String getProviderId();

    String getPhoneNumber();
}
