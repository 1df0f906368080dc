/*
 * Mutable holder for a display name, a photo Uri, and email-verified and new-user flags.
 */
package app.auth;

import android.net.Uri;

public final class ProfileData
{
    public String displayName;
    public Uri photoUri;
    public boolean isEmailVerified;
    public boolean isNewUser;
}
