/*
 * Holds a parcelable batch made of an entries list, a count and a tag. writeToParcel writes them
 * as a SafeParcelable object whose fields are keyed by id, and the ProviderRecordCreator in
 * CREATOR reads them back by those ids.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.security.StringDecryptor;

public final class ClientRequestBatch extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ClientRequestBatch> CREATOR = new ProviderRecordCreator();
    public final ArrayList entries;
    public final int count;
    public final String tag;

    public ClientRequestBatch(int count, String tag, ArrayList entries) {
        this.entries = entries;
        this.count = count;
        this.tag = tag;
    }

    @Override
    public final String toString() {
        return "" + StringDecryptor.getDecryptedString("}xq~s") + this.entries + StringDecryptor.getDecryptedString("}xq~r") + this.count + StringDecryptor.getDecryptedString("\u007f\u007f");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        n = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, this.entries, false);
        SafeParcelWriter.writeInt(parcel, 2, this.count);
        // The tag goes under id 4, and no id 3 is written. The count is the only int field, and
        // toString leaves the tag out.
        SafeParcelWriter.writeString(parcel, 4, this.tag, false);
        SafeParcelWriter.finishObjectHeader(parcel, n);
    }
}
