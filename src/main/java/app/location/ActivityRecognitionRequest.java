/*
 * Holds a list of transitions and a version number as an immutable parcelable value. It compares
 * and hashes by both fields and writes them to a Parcel in safe-parcel form, with a
 * ScheduleCreator instance as the reader.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;


import com.google.android.gms.common.internal.Objects;

import java.util.ArrayList;
import java.util.Arrays;

public final class ActivityRecognitionRequest extends AbstractSafeParcelable {
	public static final Parcelable.Creator<ActivityRecognitionRequest> CREATOR;
	public final ArrayList transitions;
	public final int version;

	public ActivityRecognitionRequest(int version, ArrayList transitions) {
		this.transitions = transitions;
		this.version = version;
	}

	@Override
	public final boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}

		if(!(obj instanceof ActivityRecognitionRequest)) {
			return false;
		}

		ActivityRecognitionRequest activityRecognitionRequest = (ActivityRecognitionRequest) obj;
		// Two requests are equal when their transitions lists are equal (both may be null) and
		// their version numbers match.
		return Objects.equal(transitions, activityRecognitionRequest.transitions) && version == activityRecognitionRequest.version;
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[]{transitions, Integer.valueOf(version)});
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// Fails fast on a null Parcel before any header is written; transitions go under id 1 and
		// version under id 2.
		Preconditions.checkNotNull(dest);
		int useInt = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeTypedList(dest, 1, transitions, false);
		SafeParcelWriter.writeInt(dest, 2, version);
		SafeParcelWriter.finishObjectHeader(dest, useInt);
	}

	static {
		CREATOR = new ScheduleCreator();
	}
}
