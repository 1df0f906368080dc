package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.StringDecryptor;

/**
 * Reads a {@link TransportType} from its string form in a parcel; a missing string falls back to a default.
 *
 * @see InvalidTransportTypeException
 */
public final class TransportTypeCreator implements Parcelable.Creator
{
    @Override public Object createFromParcel(Parcel parcel)
    {
        String item = parcel.readString();
        TransportType transport = null;
        try
        {
            // A null string is replaced with a fixed default before parsing, so a missing value
            // never reaches fromString as null.
            if (item == null)
                item = StringDecryptor.getDecryptedString("}y");
            transport = TransportType.fromString(item);
        }
        catch (InvalidTransportTypeException e)
        {
            // The checked exception cannot pass through createFromParcel, so it is rethrown
            // unchecked, with the cause kept.
            throw new RuntimeException(e);
        }
        return transport;
    }
    @Override public Object[] newArray(int size)
    {
        return new TransportType[size];
    }
}
