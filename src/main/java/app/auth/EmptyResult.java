/*
 * A parcelable with no fields. Writing it emits only an empty SafeParcel object header, and the
 * CREATOR from the static block builds it back.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyResult extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<EmptyResult> CREATOR;

    public EmptyResult()
    {
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The header is opened and closed at once so a reader still finds a valid object of zero
        // length.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }

    static
    {
        CREATOR = new EmptyCreator();
    }
}
