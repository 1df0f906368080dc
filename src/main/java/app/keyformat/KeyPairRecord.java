package app.keyformat;

import app.security.StringDecryptor;
import compat.Asn1Integer;
import compat.Asn1Object;
import compat.Asn1OctetString;
import compat.Asn1Primitive;
import compat.Asn1Sequence;
import compat.Asn1Vector;
import compat.ByteChunk;
import compat.DerSequence;
import util.ByteArrays;

import java.math.BigInteger;

/**
 * Flat sequence of a zero integer and two octet strings. Unlike KeyRecord, there is no version and
 * no size check, so elements after the third are ignored.
 */
public final class KeyPairRecord extends Asn1Object
{
    public final byte[] firstPart;
    public final byte[] secondPart;

    public KeyPairRecord(Asn1Sequence sequence)
    {
        if (!Asn1Integer.getInstance(sequence.getObjectAt(0)).getValue().equals(BigInteger.valueOf(0)))
        {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}}tyz"));
        } else {
            this.firstPart = ByteArrays.clone(Asn1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
            this.secondPart = ByteArrays.clone(Asn1OctetString.getInstance(sequence.getObjectAt(2)).getOctets());
        }
    }

    public KeyPairRecord(byte[] firstPart, byte[] secondPart)
    {
        this.firstPart = ByteArrays.clone(firstPart);
        this.secondPart = ByteArrays.clone(secondPart);
    }

    @Override
    public final Asn1Primitive toAsn1Object()
    {
        // The leading zero is the value the sequence constructor requires, so this output parses
        // back.
        Asn1Vector vector = new Asn1Vector();
        vector.add(new Asn1Integer(0L));
        vector.add(new ByteChunk(this.firstPart));
        vector.add(new ByteChunk(this.secondPart));
        return new DerSequence(vector);
    }
}
