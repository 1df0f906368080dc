package app.asn1;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DLBitString;

import app.security.StringDecryptor;

import org.bouncycastle.util.Arrays;

import java.io.IOException;
import java.util.Enumeration;

/**
 * A sequence of an {@link AlgorithmId} and a bit string holding encoded data.
 */
public final class EncryptedDataInfo extends ASN1Object
{
    public DERBitString encryptedData;
    public AlgorithmId algorithmId;

    public static EncryptedDataInfo fromObject(Object o)
    {
        if (o instanceof EncryptedDataInfo)
        {
            return (EncryptedDataInfo)o;
        }
        else if (o != null)
        {
            ASN1Sequence seq = ASN1Sequence.getInstance(o);

            EncryptedDataInfo info = new EncryptedDataInfo();

            // Exactly two elements are required. The actual size is appended to the message on
            // failure.
            if (seq.size() != 2)
            {
                throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}\u007fr{r") + seq.size());
            }

            Enumeration e = seq.getObjects();

            // fromObject maps a null element to null, so algorithmId can end up null.
            info.algorithmId = AlgorithmId.fromObject(e.nextElement());

            Object obj = e.nextElement();
            DERBitString construct;

            // A null second element is kept as null, and a DERBitString is used as it is.
            if (obj == null || obj instanceof DERBitString)
            {
                construct = (DERBitString)obj;
            }
            else if (obj instanceof DLBitString) {
                ASN1BitString op = (DLBitString)obj;

                // A DL bit string is rebuilt as a DER one from the same data and pad bits, so
                // encryptedData always holds a DERBitString or null.
                construct = new DERBitString(op.getBytes(), op.getPadBits());
            }
            else if (obj instanceof byte[]) {
                try {
                    // Raw bytes must parse to a DERBitString. A parse failure or a different type
                    // (ClassCastException) is rethrown as IllegalArgumentException.
                    construct = (DERBitString)ASN1Primitive.fromByteArray((byte[])obj);
                } catch (Exception ex) {
                    throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}yqt{") + ex.toString());
                }
            }
            else
            {
                throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}yqtz") + obj.getClass().getName());
            }

            info.encryptedData = construct;

            return info;
        }

        return null;
    }

    public EncryptedDataInfo()
    {
    }

    /**
     * Create a base ASN.1 object from a byte array.
     *
     * @param algorithmId  the algorithm identifier.
     * @param encData     the byte array
     */
    public EncryptedDataInfo(
            AlgorithmId  algorithmId,
            byte[]  encData)
    {
        // Zero pad bits means every byte is used in full, which decryptedContent requires.
        this.encryptedData = new DERBitString(encData, 0);
        this.algorithmId = algorithmId;
    }

    /**
     * Create a base ASN.1 object from an ASN.1 object.
     *
     * @param algorithmId the algorithm identifier.
     * @param obj this object will be encoded and stored.
     * @throws IOException on a encoding error.
     */
    public EncryptedDataInfo(
            AlgorithmId  algorithmId,
            ASN1Object obj)
            throws IOException
    {
        // Stored with zero pad bits so that decryptedContent can parse it back.
        this.encryptedData = new DERBitString(obj.toASN1Primitive().getEncoded(StringDecryptor.getDecryptedString("~yz|")), 0);
        this.algorithmId = algorithmId;
    }

    /**
     * Encodes as a sequence of the algorithm id and the bit string.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(algorithmId);
        // The order is fixed, algorithm id first and then the bit string, matching what fromObject
        // reads.
        v.add(encryptedData);

        return new DERSequence(v);
    }

    /**
     * @return the stored bytes parsed as an ASN.1 primitive.
     * @throws IOException in the event of corrupted data, or an incorrect structure.
     */
    public ASN1Primitive decryptedContent()
            throws IOException
    {
        // Content is parsed only when the bit string is whole bytes. Any other pad count throws
        // IllegalStateException.
        if (encryptedData.getPadBits() == 0)
        {
            ASN1Primitive data = ASN1Primitive.fromByteArray(Arrays.clone(encryptedData.getBytes()));

            return data;
        }
        else
        {
            throw new IllegalStateException(StringDecryptor.getDecryptedString("}\u007frt{"));
        }
    }
}
