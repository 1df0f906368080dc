package app.location;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


import com.google.android.gms.internal.location.zze;

public final class LocationRequestInternalCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		int useInt = SafeParcelReader.validateObjectHeader(in);
		zze clientInfo = null;
		int priority = 0;
		boolean bypass = false;
		long expirationTime = Long.MAX_VALUE;
		while (in.dataPosition() < useInt) {
			int i = in.readInt();
			char pos = (char) i;
			if (pos == '\u0001') {
				expirationTime = SafeParcelReader.readLong(in, i);
			} else if (pos == '\u0002') {
				priority = SafeParcelReader.readInt(in, i);
			} else if (pos == '\u0003') {
				bypass = SafeParcelReader.readBoolean(in, i);
			} else if (pos != '\u0005') {
				SafeParcelReader.skipUnknownField(in, i);
			} else {
				clientInfo = SafeParcelReader.createParcelable(in, i, zze.CREATOR);
			}
		}

		SafeParcelReader.ensureAtEnd(in, useInt);
		return new LocationRequestInternal(expirationTime, priority, bypass, clientInfo);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LocationRequestInternal[size];
	}
}
