package app.location;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.AbstractSafeParcelable;
import app.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Collections;

public final class PendingLocationBatch extends AbstractSafeParcelable {
	public static final Parcelable.Creator<PendingLocationBatch> CREATOR;
	public final ArrayList items;
	public final boolean immediate;
	public final boolean persistent;

	public PendingLocationBatch(ArrayList items, boolean immediate, boolean persistent) {
		this.items = items;
		this.immediate = immediate;
		this.persistent = persistent;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		int useInt = SafeParcelWriter.n(20293, dest);
		// items must not be null, because Collections.unmodifiableList throws NullPointerException
		// on null.
		SafeParcelWriter.writeTypedList(dest, 1, Collections.unmodifiableList(items), false);
		SafeParcelWriter.p(dest, 2, 4);
		// Both booleans are written as int 1 or 0 under ids 2 and 3.
		dest.writeInt(immediate ? 1 : 0);
		SafeParcelWriter.p(dest, 3, 4);
		dest.writeInt(persistent ? 1 : 0);
		SafeParcelWriter.o(useInt, dest);
	}

	static {
		CREATOR = new PendingLocationBatchCreator();
	}
}
