/*
 * Immutable record of six usable and present flags for GPS, network and BLE, written to a Parcel
 * in safe-parcel form and read back by LocationSettingsStatesCreator.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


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
		int useInt = SafeParcelWriter.beginObjectHeader(dest);
		// Each flag is written as int 1 or 0 under ids 1 to 6 in constructor order: gpsUsable,
		// gpsPresent, networkUsable, networkPresent, bleUsable, blePresent. A reader must map the
		// ids the same way, because swapping two ids silently swaps the flags.
		SafeParcelWriter.writeInt(dest, 1, gpsUsable ? 1 : 0);
		SafeParcelWriter.writeInt(dest, 2, gpsPresent ? 1 : 0);
		SafeParcelWriter.writeInt(dest, 3, networkUsable ? 1 : 0);
		SafeParcelWriter.writeInt(dest, 4, networkPresent ? 1 : 0);
		SafeParcelWriter.writeInt(dest, 5, bleUsable ? 1 : 0);
		SafeParcelWriter.writeInt(dest, 6, blePresent ? 1 : 0);
		SafeParcelWriter.finishObjectHeader(dest, useInt);
	}

	static {
		CREATOR = new LocationSettingsStatesCreator();
	}
}
