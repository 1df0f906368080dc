package app.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ProviderInfo2 extends V2.a_2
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
        final int n2 = V2.c_2.n(20293, parcel);
        V2.c_2.j(parcel, 2, this.providerId, false);
        V2.c_2.j(parcel, 3, this.url, false);
        final int isVerified = this.isVerified ? 1 : 0;
        V2.c_2.p(parcel, 4, 4);
        parcel.writeInt(isVerified);
        final int isNew = this.isNew ? 1 : 0;
        V2.c_2.p(parcel, 5, 4);
        parcel.writeInt(isNew);
        V2.c_2.o(n2, parcel);
    }

    static {
        CREATOR = new FlaggedTokenCreator();
    }
}
