/*
 * Holds a typed channel identifier that can be sent through a Parcel: an IdentifierType plus an
 * optional value string and an optional extra string. The three-argument constructor turns a
 * numeric code into a type through fromCode, and ChannelIdentifierCreator calls it after reading
 * fields 2 to 4, which are the same field numbers writeToParcel emits. Equality and hashing look
 * at the type and then only at the one string that the type's ordinal selects.
 */
package fido.u2f.params;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.callbacks.Strings;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.StringDecryptor;


public final class ChannelIdentifier extends AbstractSafeParcelable {
    /**
     * Assigned in the static block to a ChannelIdentifierCreator, which rebuilds instances from
     * the field layout that writeToParcel produces.
     */
    public static final Parcelable.Creator<ChannelIdentifier> CREATOR;
    public final String extra;
    public final IdentifierType type;
    public final String value;

    static {
        new ChannelIdentifier();
        new ChannelIdentifier(StringDecryptor.getDecryptedString(""));
        new ChannelIdentifier(StringDecryptor.getDecryptedString(""));
        CREATOR = new ChannelIdentifierCreator();
    }

    /**
     * Builds the ABSENT form, with both strings left null.
     */
    private ChannelIdentifier() {
        this.type = IdentifierType.ABSENT;
        this.extra = null;
        this.value = null;
    }

    /**
     * Builds the STRING form; only value is set and extra stays null.
     */
    public ChannelIdentifier(String value) {
        this.value = value;
        this.type = IdentifierType.STRING;
        this.extra = null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here must be handed to finishObjectHeader so the object's total
        // length can be filled in. Field 2 carries type.code rather than the ordinal, because
        // fromCode expects the code when the object is read back.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        int code = this.type.code;
        SafeParcelWriter.writeInt(parcel, 2, code);
        SafeParcelWriter.writeString(parcel, 3, this.value, false);
        SafeParcelWriter.writeString(parcel, 4, this.extra, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
    /**
     * The code has to match the code of one IdentifierType. An unknown code surfaces as an
     * IllegalArgumentException wrapping the UnknownTypeException, so a bad parcel fails during
     * construction.
     */
    public ChannelIdentifier(String value, int code, String extra) {
        super();
        try {
            this.type = ChannelIdentifier.fromCode(code);
            this.value = value;
            this.extra = extra;
            return;
        }
        catch(UnknownTypeException e) {
            throw new IllegalArgumentException(e);
        }
    }
    // Looks up the identifier type by its numeric code.
    public static IdentifierType fromCode(int code) throws UnknownTypeException {
        IdentifierType[] types = IdentifierType.values();
        int count = types.length;
        int index;
        // Linear scan over the enum constants; the first constant whose code equals the argument
        // is returned.
        for(index = 0; index < count; ++index) {
            IdentifierType candidate = types[index];
            if(code == candidate.code) {
                return candidate;
            }
        }
        // No constant carries the code, so the failure message embeds the rejected number between
        // two fixed strings.
        throw new UnknownTypeException(Strings.concat(StringDecryptor.getDecryptedString(""), code, StringDecryptor.getDecryptedString("")));
    }
    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof ChannelIdentifier)) {
            return false;
        }
        ChannelIdentifier that = (ChannelIdentifier)other;
        if(!this.type.equals(that.type)) {
            return false;
        }
        // Both types are equal at this point, so one ordinal governs both sides. Ordinal 0
        // compares no string, ordinal 1 compares value and ordinal 2 compares extra. Any other
        // ordinal returns false even when the types match.
        switch(this.type.ordinal()) {
            case 0x0: {
                break;
            }
            case 0x1: {
                if(this.value.equals(that.value)) {
                    break;
                }

                return false;
            }
            case 0x2: {
                if(this.extra.equals(that.extra)) {
                    break;
                }

                return false;
            }
            default: {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes in the same string that equals compares. For example, with a type hash h and
        // ordinal 1 with a value hash v, the result is (h + 31) * 31 + v.
        int result = this.type.hashCode() + 31;
        switch(this.type.ordinal()) {
            case 0: {
                return result;
            }
            case 1: {
                return result * 0x1F + this.value.hashCode();
            }
            case 2: {
                return result * 0x1F + this.extra.hashCode();
            }
        }

        return result;
    }
}
