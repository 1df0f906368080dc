/*
 * Carries a credential user's id bytes and three texts, and writes them into one length-prefixed
 * SafeParcel object.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A credential's user: the id bytes (id 2) and three texts (ids 3 to 5).
 */
public final class ChannelInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ChannelInfo> CREATOR = new ChannelInfoCreator();
    public final String initiator;
    public final String init;
    public final String channel;
    public final byte[] bytes;

    public ChannelInfo(String initiator, String init, String channel, byte[] bytes) {
        this.initiator = initiator;
        this.init = init;
        this.channel = channel;
        this.bytes = bytes;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The returned position marks the reserved length slot, which finishObjectHeader fills
        // once every field is written.
        int position = SafeParcelWriter.beginObjectHeader(out);
        // With the last argument false, a null text is left out of the parcel instead of being
        // written as a null field; the same holds for the byte array below.
        SafeParcelWriter.writeString(out, 3, initiator, false);
        SafeParcelWriter.writeString(out, 4, init, false);
        SafeParcelWriter.writeString(out, 5, channel, false);
        SafeParcelWriter.writeByteArray(out, 2, bytes, false);
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
