package o3;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.StyleSpan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class e0_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList latLngs = null;
        g_2 firstParcelable = null;
        g_2 secondParcelable = null;
        ArrayList items = null;
        ArrayList otherItems = null;
        int firstInt = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        int secondInt = 0;
        float firstFloat = 0.0f;
        float secondFloat = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) header) {
                case '\u0002':
                    latLngs = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    continue;
                case '\u0003':
                    firstFloat = SafeParcelReader.readFloat(parcel, header);
                    continue;
                case '\u0004':
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    continue;
                case '\u0005':
                    secondFloat = SafeParcelReader.readFloat(parcel, header);
                    continue;
                case '\u0006':
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case '\u0007':
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case '\b':
                    thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case '\t':
                    firstParcelable = (g_2) SafeParcelReader.createParcelable(parcel, header, g_2.CREATOR);
                    continue;
                case '\n':
                    secondParcelable = (g_2) SafeParcelReader.createParcelable(parcel, header, g_2.CREATOR);
                    continue;
                case '\u000b':
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    continue;
                case '\f':
                    items = SafeParcelReader.createTypedList(parcel, header, PatternItem.CREATOR);
                    continue;
                case '\r':
                    otherItems = SafeParcelReader.createTypedList(parcel, header, StyleSpan.CREATOR);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);

        return new z_2(latLngs, firstFloat, firstInt, secondFloat, firstFlag, secondFlag, thirdFlag,
                firstParcelable, secondParcelable, secondInt, items, otherItems);
    }

    @Override
    public final Object[] newArray(int size) {
        return new z_2[size];
    }
}
