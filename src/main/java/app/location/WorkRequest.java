/*
 * Carries a WorkSource together with two times, two booleans, three strings and an int array, and
 * writes them as SafeParcelable fields 1 to 9, which WorkRequestCreator reads back in the same
 * numbering.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.Preconditions;


/**
 * Parcelable record holding a {@link WorkSource} together with related values.
 */
public final class WorkRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<WorkRequest> CREATOR = new WorkRequestCreator();

    public final long timeMillis;

    public final boolean enabled;

    public final WorkSource workSource;
    public final String tag;

    public final int[] codes;

    public final boolean alternateEnabled;

    public final String label;

    public final long extraTimeMillis;

    /**
     * Unlike the other fields this one is not final and can be changed after construction.
     */
    public String contextTag;

    public WorkRequest(long timeMillis, boolean enabled, WorkSource workSource, String tag, int[] codes, boolean alternateEnabled, String label, long extraTimeMillis, String contextTag) {
        this.timeMillis = timeMillis;
        this.enabled = enabled;
        this.workSource = workSource;
        this.tag = tag;
        this.codes = codes;
        this.alternateEnabled = alternateEnabled;
        this.label = label;
        this.extraTimeMillis = extraTimeMillis;
        this.contextTag = contextTag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNull(parcel);
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.timeMillis);
        // Booleans go out as the int 1 or 0, which the reader's readBoolean turns back into true
        // or false.
        SafeParcelWriter.writeInt(parcel, 2, this.enabled ? 1 : 0);
        // With the last argument false, a null WorkSource, string or array is left out of the
        // parcel rather than written, so the reader keeps its null default for that field.
        SafeParcelWriter.writeParcelable(parcel, 3, this.workSource, flags, false);
        SafeParcelWriter.writeString(parcel, 4, this.tag, false);
        SafeParcelWriter.writeIntArray(parcel, 5, this.codes, false);
        SafeParcelWriter.writeInt(parcel, 6, this.alternateEnabled ? 1 : 0);
        SafeParcelWriter.writeString(parcel, 7, this.label, false);
        SafeParcelWriter.writeLong(parcel, 8, this.extraTimeMillis);
        SafeParcelWriter.writeString(parcel, 9, this.contextTag, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
