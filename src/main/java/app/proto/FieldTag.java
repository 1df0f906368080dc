/*
 * A hand-made GeoFence instance that carries a field number. Descriptors store it in their
 * annotation map, and ProtoWriter reads the tag from there when it builds wire tags.
 */
package app.proto;

import app.security.StringDecryptor;

public final class FieldTag implements GeoFence {
    public final int tag;

    public FieldTag(int tag) {
        this.tag = tag;
    }

    @Override
    public final Class annotationType() {
        return GeoFence.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GeoFence)) {
            return false;
        }
        GeoFence geoFence = (GeoFence) obj;
        // Only the tag decides equality, because the ProviderRequest.DEFAULT part compares the
        // constant with itself.
        return ((FieldTag) geoFence).tag == this.tag && ProviderRequest.DEFAULT.equals(ProviderRequest.DEFAULT);
    }

    @Override
    public final int hashCode() {
        // Mixes the tag with the hash of ProviderRequest.DEFAULT using fixed constants, so equal
        // tags always give equal hashes.
        return (this.tag ^ 0xde0d66) + (ProviderRequest.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final String toString() {
        return StringDecryptor.getDecryptedString("}{{}}") + this.tag + StringDecryptor.getDecryptedString("}{{}|") + ProviderRequest.DEFAULT + ")";
    }
}
