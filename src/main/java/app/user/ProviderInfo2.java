/*
 * A safe-parcelable whose writer and reader must agree on field ids. writeToParcel emits ids 1, 2
 * and 3 inside an object header. CREATOR reads the fields by id, in any order, up to the header's
 * end. The fields are final once the object is built.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a sign-in tells beyond the user: the provider, the provider's raw profile and whether the
 * user is new. UserSession builds it from the account that names a tenant, or from the flag
 * alone. Written under ids 1 to 3.
 */
public final class ProviderInfo2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProviderInfo2> CREATOR = new Parcelable.Creator<ProviderInfo2>() {
        @Override
        public ProviderInfo2 createFromParcel(Parcel parcel) {
            // validateObjectHeader returns the position where this object's data ends, which
            // bounds the loop so it doesn't consume data that follows in the parcel.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String providerId = null;
            String profile = null;
            boolean isNewUser = false;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The switch dispatches on the id packed in the header; the header also encodes
                // the field's size, which is why each reader gets it.
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        providerId = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        profile = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        isNewUser = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    default:
                        // Ids other than 1 to 3 are skipped by their encoded size, so extra fields
                        // are tolerated; ids that are absent leave null or false.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Throws if reading did not land exactly on the object's end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ProviderInfo2(providerId, profile, isNewUser);
        }

        @Override
        public ProviderInfo2[] newArray(int size) {
            return new ProviderInfo2[size];
        }
    };

    public final String providerId;
    public final String profile;
    public final boolean isNewUser;

    public ProviderInfo2(String providerId, String profile, boolean isNewUser) {
        this.providerId = providerId;
        this.profile = profile;
        this.isNewUser = isNewUser;
    }

    public ProviderInfo2(boolean isNewUser) {
        this(null, null, isNewUser);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // false means a null string is left out instead of being written, so reading it back
        // leaves the default null; the flag-only constructor relies on this.
        SafeParcelWriter.writeString(parcel, 1, providerId, false);
        SafeParcelWriter.writeString(parcel, 2, profile, false);
        SafeParcelWriter.writeBoolean(parcel, 3, isNewUser);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
