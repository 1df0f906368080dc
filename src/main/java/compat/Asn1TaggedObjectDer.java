/*
 * Passes the tag data to the shared base and also keeps the tag class given at construction.
 */
package compat;

/**
 * A DER tagged value (tagClass the tag class, 0 context-specific).
 */
public final class Asn1TaggedObjectDer extends Asn1TaggedObject {
    public final int tagClass;

    public Asn1TaggedObjectDer(boolean explicit, int tagNo, Asn1Encodable object, int tagClass) {
        super(explicit, tagNo, object);
        this.tagClass = tagClass;
    }
}
