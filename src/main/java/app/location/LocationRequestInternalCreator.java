package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.SafeParcelReader;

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
				expirationTime = SafeParcelReader.t(i, in);
			} else if (pos == '\u0002') {
				priority = SafeParcelReader.r(i, in);
			} else if (pos == '\u0003') {
				bypass = SafeParcelReader.k(i, in);
			} else if (pos != '\u0005') {
				SafeParcelReader.w(i, in);
			} else {
				clientInfo = (zze) SafeParcelReader.createParcelable(in, i, zze.CREATOR);
			}
		}

		SafeParcelReader.j(useInt, in);
		return new LocationRequestInternal(expirationTime, priority, bypass, clientInfo);
	}

	@Override
	public final Object[] newArray(int size) {
		return new LocationRequestInternal[size];
	}
}
