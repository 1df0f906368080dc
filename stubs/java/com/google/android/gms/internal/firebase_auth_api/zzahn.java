package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the token answer of Firebase Auth's server (firebase-auth is not served): the
 * refresh token, the access token and its lifetime in seconds, as field 2 to 4 of a safe parcel.
 */
public final class zzahn extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzahn> CREATOR = new Parcelable.Creator<zzahn>() {
        @Override
        public zzahn createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            zzahn token = new zzahn(null, null, 0L);
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2:
                        token.refreshToken = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        token.accessToken = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        token.expiresInSeconds = SafeParcelReader.readLong(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return token;
        }

        @Override
        public zzahn[] newArray(int size) {
            return new zzahn[size];
        }
    };

    public String refreshToken;
    public String accessToken;
    public long expiresInSeconds;

    public zzahn(String refreshToken, String accessToken, long expiresInSeconds) {
        this.refreshToken = refreshToken;
        this.accessToken = accessToken;
        this.expiresInSeconds = expiresInSeconds;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, refreshToken, false);
        SafeParcelWriter.writeString(parcel, 3, accessToken, false);
        SafeParcelWriter.writeLong(parcel, 4, expiresInSeconds);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
