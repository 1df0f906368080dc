/*
 * The wrapped value is encoded to DER first, and that DER is then re-wrapped under a
 * context-specific tag. Explicit tagging keeps the whole inner encoding, while implicit tagging
 * strips its header.
 */
package compat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * A tagged ASN.1 value: explicit or implicit, its tag number and the value; written as a context-specific tag.
 */
public abstract class Asn1TaggedObject extends Asn1Primitive {
    public final boolean explicit;
    public final int tagNo;
    public final Asn1Encodable object;

    protected Asn1TaggedObject(boolean explicit, int tagNo, Asn1Encodable object) {
        this.explicit = explicit;
        this.tagNo = tagNo;
        this.object = object;
    }

    @Override
    public void encode(ClientContext out) throws IOException {
        byte[] inner = ElementUtil.encode(Collections.singletonList(object));
        LimitedInput content = new LimitedInput(new ByteArrayInputStream(inner), inner.length);
        // If the value's DER is 04 03 a b c, the implicit path consumes 04 and 03, which leaves a
        // b c as the content.
        if (!explicit) {
            // An implicit tag takes the place of the value's own tag and length; constructed stays constructed.
            ElementUtil.readTagNumber(content, content.read());
            ElementUtil.readLength(content, inner.length);
        }
        // An explicit tag always wraps a complete value, so its flags are always 0xa0
        // (context-specific, constructed).
        ElementUtil.writeElement(out, explicit ? 0xa0 : 0x80 | inner[0] & 0x20, tagNo, content.toByteArray());
    }
}
