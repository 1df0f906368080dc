/*
 * Rebuilds an Algorithm from one parcel string through Algorithm.fromString, rethrowing a rejected
 * string's InvalidAlgorithmException wrapped in a RuntimeException, while newArray supplies typed
 * Algorithm arrays to the Parcelable machinery.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an {@link Algorithm} from its string form in a parcel.
 *
 * @see InvalidAlgorithmException
 */
public final class AlgorithmCreator implements Parcelable.Creator
{
    @Override public Object createFromParcel(Parcel parcel)
    {
        String item = parcel.readString();
        Algorithm algorithm = null;
        try
        {
            algorithm = Algorithm.fromString(item);
        }
        catch (InvalidAlgorithmException e)
        {
            throw new RuntimeException(e);
        }
        return algorithm;
    }
    @Override public Object[] newArray(int size)
    {
        return new Algorithm[size];
    }
}
