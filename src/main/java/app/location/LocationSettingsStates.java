package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.AbstractSafeParcelable;
import app.safeparcel.SafeParcelWriter;

/**
 * For each of GPS, network and BLE there is one flag for present and one for usable.
 */
public final class LocationSettingsStates extends AbstractSafeParcelable {
	public static final Parcelable.Creator<LocationSettingsStates> CREATOR;
	public final boolean gpsUsable;
	public final boolean gpsPresent;
	public final boolean networkUsable;
	public final boolean networkPresent;
	public final boolean bleUsable;
	public final boolean blePresent;

	public LocationSettingsStates(boolean gpsUsable, boolean gpsPresent, boolean networkUsable, boolean networkPresent, boolean bleUsable, boolean blePresent) {
		this.gpsUsable = gpsUsable;
		this.gpsPresent = gpsPresent;
		this.networkUsable = networkUsable;
		this.networkPresent = networkPresent;
		this.bleUsable = bleUsable;
		this.blePresent = blePresent;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int useInt = SafeParcelWriter.n(20293, dest);
		// Each flag is written as a 4-byte int, 1 or 0, under ids 1 to 6 in constructor order.
		// LocationSettingsStatesCreator must use the same id for each flag.
		SafeParcelWriter.p(dest, 1, 4);
		dest.writeInt(gpsUsable ? 1 : 0);
		SafeParcelWriter.p(dest, 2, 4);
		dest.writeInt(gpsPresent ? 1 : 0);
		SafeParcelWriter.p(dest, 3, 4);
		dest.writeInt(networkUsable ? 1 : 0);
		SafeParcelWriter.p(dest, 4, 4);
		dest.writeInt(networkPresent ? 1 : 0);
		SafeParcelWriter.p(dest, 5, 4);
		dest.writeInt(bleUsable ? 1 : 0);
		SafeParcelWriter.p(dest, 6, 4);
		dest.writeInt(blePresent ? 1 : 0);
		SafeParcelWriter.o(useInt, dest);
	}

	static {
		CREATOR = new LocationSettingsStatesCreator();
	}
}
