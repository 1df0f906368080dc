package app.location;

import com.google.android.gms.internal.location.zzbb;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzcr;
import com.google.android.gms.internal.location.zzcz;

/**
 * Has no instances. Loading the class runs the static block below once.
 */
public final class LocationConstants {
	public static final int NO_FLAGS = 0;

	// Creates the location API instances when this class is loaded.
	static {
		com.google.android.gms.common.api.Api api = zzbi.zzb;
		new zzbb();
		new zzcr();
		new zzcz();
	}

	private LocationConstants() {}
}
