package app.keyformat;

import app.security.StringDecryptor;
import compat.Asn1Encodable;
import compat.Asn1Integer;
import compat.Asn1Object;
import compat.Asn1OctetString;
import compat.Asn1Primitive;
import compat.Asn1Sequence;
import compat.Asn1TaggedObject;
import compat.Asn1TaggedObjectDer;
import compat.Asn1Vector;
import compat.ByteChunk;
import compat.DerSequence;
import util.ByteArrays;

import java.math.BigInteger;

/**
 * ASN.1 record encoded as a sequence of a leading integer that must be zero, an inner sequence
 * (version plus four octet strings), and an optional tagged octet string.
 */
public final class KeyRecord extends Asn1Object
{
    public final byte[] firstPart;
    public final byte[] secondPart;
    public final byte[] thirdPart;
    public final byte[] fourthPart;
    public final byte[] extraPart;
    public final int version;

    public KeyRecord(int version, byte[] firstPart, byte[] secondPart,
                     byte[] thirdPart, byte[] fourthPart, byte[] extra)
    {
        this.version = version;
        this.firstPart = ByteArrays.clone(firstPart);
        this.secondPart = ByteArrays.clone(secondPart);
        this.thirdPart = ByteArrays.clone(thirdPart);
        this.fourthPart = ByteArrays.clone(fourthPart);
        this.extraPart = ByteArrays.clone(extra);
    }

    public KeyRecord(Asn1Sequence sequence)
    {
        if (!Asn1Integer.getInstance(sequence.getObjectAt(0)).getValue().equals(BigInteger.valueOf(0)))
        {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}}tyz"));
        } else if ((sequence.size() != 2) && (sequence.size() != 3)) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}}tyy"));
        } else {
            Asn1Sequence para = Asn1Sequence.getInstance(sequence.getObjectAt(1));

            // The inner sequence must hold the version followed by four octet strings, in that
            // order.
            this.version = Asn1Integer.getInstance(para.getObjectAt(0)).getValue().intValue();
            this.firstPart = ByteArrays.clone(Asn1OctetString.getInstance(para.getObjectAt(1)).getOctets());
            this.secondPart = ByteArrays.clone(Asn1OctetString.getInstance(para.getObjectAt(2)).getOctets());
            this.thirdPart = ByteArrays.clone(Asn1OctetString.getInstance(para.getObjectAt(3)).getOctets());
            this.fourthPart = ByteArrays.clone(Asn1OctetString.getInstance(para.getObjectAt(4)).getOctets());
            // A third top-level element is read as the explicitly tagged extra octets. With two
            // elements, extraPart stays null.
            if (sequence.size() == 3)
            {
                // optional tagged element holding the extra octets
                Asn1Encodable tagged = Asn1TaggedObject.getInstance(sequence.getObjectAt(2)).obj;
                this.extraPart = ByteArrays.clone(Asn1OctetString.getInstance(tagged != null ? tagged.toAsn1Primitive() : null).getOctets());
            }
            else
                this.extraPart = null;
        }
    }

    @Override
    public final Asn1Primitive toAsn1Object()
    {
        // Encoding always writes three top-level elements, so a record decoded from two elements
        // re-encodes with three.
        Asn1Vector vector = new Asn1Vector();
        vector.add(new Asn1Integer(0L));
        Asn1Vector vector2 = new Asn1Vector();
        vector2.add(new Asn1Integer(this.version));
        vector2.add(new ByteChunk(this.firstPart));
        vector2.add(new ByteChunk(this.secondPart));
        vector2.add(new ByteChunk(this.thirdPart));
        vector2.add(new ByteChunk(this.fourthPart));
        vector.add(new DerSequence(vector2));
        vector.add(new Asn1TaggedObjectDer(true, 0, new ByteChunk(this.extraPart), 0));
        return new DerSequence(vector);
    }
}
