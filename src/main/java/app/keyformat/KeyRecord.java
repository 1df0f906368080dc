/*
 * Models an ASN.1 SEQUENCE whose first element is the integer 0 and whose second is a nested
 * SEQUENCE of a version integer and four OCTET STRINGs. An optional third element is an explicit
 * [0]-tagged OCTET STRING. The decoding constructor checks the outer shape and copies each field,
 * and toASN1Primitive rebuilds the same layout in DER.
 */
package app.keyformat;

import app.security.StringDecryptor;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.util.Arrays;

import java.math.BigInteger;

public final class KeyRecord extends ASN1Object
{
    public final byte[] firstPart;
    public final byte[] secondPart;
    public final byte[] thirdPart;
    public final byte[] fourthPart;
    public final byte[] extraPart;
    /**
     * Decoding reads this with intValue, so a version too large for an int keeps only its low 32
     * bits.
     */
    public final int version;

    public KeyRecord(int version, byte[] firstPart, byte[] secondPart,
                     byte[] thirdPart, byte[] fourthPart, byte[] extra)
    {
        this.version = version;
        this.firstPart = Arrays.clone(firstPart);
        this.secondPart = Arrays.clone(secondPart);
        this.thirdPart = Arrays.clone(thirdPart);
        this.fourthPart = Arrays.clone(fourthPart);
        this.extraPart = Arrays.clone(extra);
    }

    public KeyRecord(ASN1Sequence sequence)
    {
        // The integer-0 check runs before the size check, so a sequence with a wrong first element
        // fails here whatever its length.
        if (!ASN1Integer.getInstance(sequence.getObjectAt(0)).getValue().equals(BigInteger.valueOf(0)))
        {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}}tyz"));
        } else if ((sequence.size() != 2) && (sequence.size() != 3)) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}}tyy"));
        } else {
            // Inner fields are taken by position 0 to 4, and inner elements past index 4 are not
            // checked or read.
            ASN1Sequence para = ASN1Sequence.getInstance(sequence.getObjectAt(1));

            this.version = ASN1Integer.getInstance(para.getObjectAt(0)).getValue().intValue();
            this.firstPart = Arrays.clone(ASN1OctetString.getInstance(para.getObjectAt(1)).getOctets());
            this.secondPart = Arrays.clone(ASN1OctetString.getInstance(para.getObjectAt(2)).getOctets());
            this.thirdPart = Arrays.clone(ASN1OctetString.getInstance(para.getObjectAt(3)).getOctets());
            this.fourthPart = Arrays.clone(ASN1OctetString.getInstance(para.getObjectAt(4)).getOctets());
            if (sequence.size() == 3)
            {
                // optional tagged element holding the extra octets
                ASN1Encodable tagged = ASN1TaggedObject.getInstance(sequence.getObjectAt(2)).getBaseObject();
                // The tagged element's inner object is turned into a primitive and must be an
                // OCTET STRING, and its bytes are copied like the other fields.
                this.extraPart = Arrays.clone(ASN1OctetString.getInstance(tagged != null ? tagged.toASN1Primitive() : null).getOctets());
            }
            else
                this.extraPart = null;
        }
    }

    @Override
    public final ASN1Primitive toASN1Primitive()
    {
        // Encoding writes the tagged third element only when extra octets are present, so a record
        // decoded from two elements re-encodes with two.
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(new ASN1Integer(0L));
        ASN1EncodableVector vector2 = new ASN1EncodableVector();
        // Fields go back in the same order the decoding constructor reads them: version, then the
        // four octet strings.
        vector2.add(new ASN1Integer(this.version));
        vector2.add(new DEROctetString(this.firstPart));
        vector2.add(new DEROctetString(this.secondPart));
        vector2.add(new DEROctetString(this.thirdPart));
        vector2.add(new DEROctetString(this.fourthPart));
        vector.add(new DERSequence(vector2));
        if (this.extraPart != null)
            vector.add(new DERTaggedObject(true, 0, new DEROctetString(this.extraPart)));
        return new DERSequence(vector);
    }
}
