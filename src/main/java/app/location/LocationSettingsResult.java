/*
 * Pairs a Status with LocationSettingsStates as a parcelable Result. getStatus exposes the status,
 * and writeToParcel writes the status under id 1 and the settings under id 2.
 * LocationSettingsResultCreator reads it back.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult extends AbstractSafeParcelable implements Result {
	public static final Parcelable.Creator<LocationSettingsResult> CREATOR;
	public final Status status;
	public final LocationSettingsStates settings;

	public LocationSettingsResult(Status status, LocationSettingsStates settings) {
		this.status = status;
		this.settings = settings;
	}

	@Override
	public final Status getStatus() {
		return status;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int useInt = SafeParcelWriter.beginObjectHeader(dest);
		// Both are written as nested parcelables, with the caller's flags passed through.
		SafeParcelWriter.writeParcelable(dest, 1, status, flags, false);
		SafeParcelWriter.writeParcelable(dest, 2, settings, flags, false);
		SafeParcelWriter.finishObjectHeader(dest, useInt);
	}

	static {
		CREATOR = new LocationSettingsResultCreator();
	}
}
