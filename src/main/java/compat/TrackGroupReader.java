/*
 * Encoding comes unchanged from Asn1TaggedObject; this type adds no fields.
 */
package compat;

/**
 * A BER tagged value.
 */
public final class TrackGroupReader extends Asn1TaggedObject {
    public TrackGroupReader(boolean explicit, int tagNo, Asn1Encodable object) {
        super(explicit, tagNo, object);
    }
}
