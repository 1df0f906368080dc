/*
 * Holds a provider id, a raw id and an email. It can be built from a JSON object, from each object
 * in a JSON array, or from SafeParcel fields 1 to 3, which writeToParcel writes and the CREATOR
 * reads. The array form collects its entries into a zzaj list through a builder.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzaj;
import com.google.android.gms.internal.firebase_auth_api.zzam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.security.StringDecryptor;

public final class ProviderUserInfo extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<ProviderUserInfo> CREATOR;
    public final String providerId;
    public final String rawId;
    public final String email;

    public ProviderUserInfo(final String providerId, final String rawId, final String email) {
        this.providerId = providerId;
        this.rawId = rawId;
        this.email = email;
    }

    /**
     * getString throws JSONException when a key is missing, so all three keys must be present. The
     * constructor itself accepts any values.
     */
    public static final ProviderUserInfo fromJson(final JSONObject jsonObject) throws JSONException {
        return new ProviderUserInfo(jsonObject.getString(StringDecryptor.getDecryptedString("")), jsonObject.getString(StringDecryptor.getDecryptedString("")), jsonObject.getString(StringDecryptor.getDecryptedString("")));
    }

    public static zzaj fromJsonArray(final JSONArray jsonArray) throws JSONException {
        // A null or empty array returns a list made from a new empty ArrayList, without using the
        // builder.
        if (jsonArray == null || jsonArray.length() == 0) {
            return zzaj.zza(new ArrayList());
        }
        final zzam builder = zzaj.zzg();
        // Entries are added in array order, so an array of two objects gives a two-item list.
        // getJSONObject or getString throws JSONException on a bad element, so one bad entry fails
        // the whole call.
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject jsonObject = jsonArray.getJSONObject(i);
            builder.zza(new ProviderUserInfo(jsonObject.getString(StringDecryptor.getDecryptedString("")), jsonObject.getString(StringDecryptor.getDecryptedString("")), jsonObject.getString(StringDecryptor.getDecryptedString(""))));
        }
        return builder.zza();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int n2 = SafeParcelWriter.beginObjectHeader(parcel);
        // The three strings go in as fields 1, 2 and 3, which the CREATOR reads back by id.
        SafeParcelWriter.writeString(parcel, 1, this.providerId, false);
        SafeParcelWriter.writeString(parcel, 2, this.rawId, false);
        SafeParcelWriter.writeString(parcel, 3, this.email, false);
        SafeParcelWriter.finishObjectHeader(parcel, n2);
    }

    static {
        CREATOR = new ThreeFieldCreator();
    }
}
