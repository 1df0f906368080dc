package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyResult extends V2.a_2
{
    public static final Parcelable.Creator<EmptyResult> CREATOR;

    public EmptyResult()
    {
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        V2.c_2.o(V2.c_2.n(20293, parcel), parcel);
    }

    static
    {
        CREATOR = new EmptyCreator();
    }
}
