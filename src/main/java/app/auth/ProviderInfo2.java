/*
 * Holds a provider id, a url string, and verified and new flags, and derives photoUri from the url
 * once at construction. Only the four constructor inputs are written to the parcel; photoUri is
 * not.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ProviderInfo2 extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<ProviderInfo2> CREATOR;
    public final String providerId;
    public final String url;
    public final boolean isVerified;
    public final boolean isNew;
    public final Uri photoUri;

    public ProviderInfo2(final String s, final String url, final boolean isVerified, final boolean isNew) {
        this.providerId = s;
        this.url = url;
        this.isVerified = isVerified;
        this.isNew = isNew;
        Uri uri;
        // A null or empty url gives a null photoUri instead of being parsed, so "" leads to null.
        // Any other text goes through Uri.parse.
        if (TextUtils.isEmpty(url)) {
            uri = null;
        }
        else {
            uri = Uri.parse(url);
        }
        this.photoUri = uri;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids start at 2, and both booleans are stored as int 1 or 0, so the reader must use
        // the same ids and types.
        SafeParcelWriter.writeString(parcel, 2, this.providerId, false);
        SafeParcelWriter.writeString(parcel, 3, this.url, false);
        final int isVerified = this.isVerified ? 1 : 0;
        SafeParcelWriter.writeInt(parcel, 4, isVerified);
        final int isNew = this.isNew ? 1 : 0;
        SafeParcelWriter.writeInt(parcel, 5, isNew);
        SafeParcelWriter.finishObjectHeader(parcel, n2);
    }

    static {
        CREATOR = new FlaggedTokenCreator();
    }
}
