/*
 * Holds two byte arrays carried as an ASN.1 SEQUENCE of the integer 0 followed by two OCTET
 * STRINGs. One constructor decodes such a sequence and the other wraps raw arrays, and
 * toASN1Primitive writes the same three-element DER layout back.
 */
package app.keyformat;

import app.security.StringDecryptor;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

import java.math.BigInteger;

public final class KeyPairRecord extends ASN1Object
{
    public final byte[] firstPart;
    public final byte[] secondPart;

    public KeyPairRecord(ASN1Sequence sequence)
    {
        // Element 0 must hold the integer 0, and any other value is rejected before either octet
        // string is read.
        if (!ASN1Integer.getInstance(sequence.getObjectAt(0)).getValue().equals(BigInteger.valueOf(0)))
        {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}}tyz"));
        } else {
            // The octets are cloned so the record and the parsed sequence do not share byte
            // arrays.
            this.firstPart = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
            this.secondPart = Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets());
        }
    }

    public KeyPairRecord(byte[] firstPart, byte[] secondPart)
    {
        this.firstPart = Arrays.clone(firstPart);
        this.secondPart = Arrays.clone(secondPart);
    }

    @Override
    public final ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(new ASN1Integer(0L));
        vector.add(new DEROctetString(this.firstPart));
        vector.add(new DEROctetString(this.secondPart));
        return new DERSequence(vector);
    }
}
