/*
 * Parcelable batch of items with two flags, immediate and persistent, written in safe-parcel form
 * and read back by PendingLocationBatchCreator.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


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
		int useInt = SafeParcelWriter.beginObjectHeader(dest);
		// The list goes out through an unmodifiable view, so writing cannot change items; the
		// flags follow as int 1 or 0 under ids 2 and 3.
		SafeParcelWriter.writeTypedList(dest, 1, Collections.unmodifiableList(items), false);
		SafeParcelWriter.writeInt(dest, 2, immediate ? 1 : 0);
		SafeParcelWriter.writeInt(dest, 3, persistent ? 1 : 0);
		SafeParcelWriter.finishObjectHeader(dest, useInt);
	}

	static {
		CREATOR = new PendingLocationBatchCreator();
	}
}
