package app.asn1;

import compat.Asn1BitString;
import compat.Asn1Object;
import compat.Asn1Primitive;
import compat.Asn1Sequence;
import compat.Asn1Vector;
import compat.DerBitString;
import compat.DerSequence;
import compat.DlBitString;

import app.security.StringDecryptor;

import util.ByteArrays;

import java.io.IOException;
import java.util.Enumeration;

/**
 * A sequence of an {@link AlgorithmId} and a bit string holding encoded data.
 */
public final class EncryptedDataInfo extends Asn1Object
{
    public DerBitString encryptedData;
    public AlgorithmId algorithmId;

    public static EncryptedDataInfo fromObject(Object o)
    {
        if (o instanceof EncryptedDataInfo)
        {
            return (EncryptedDataInfo)o;
        }
        else if (o != null)
        {
            Asn1Sequence seq = Asn1Sequence.getInstance(o);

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
            DerBitString construct;

            // A null second element is kept as null, and a DerBitString is used as it is.
            if (obj == null || obj instanceof DerBitString)
            {
                construct = (DerBitString)obj;
            }
            else if (obj instanceof DlBitString) {
                Asn1BitString op = (DlBitString)obj;

                // A DL bit string is rebuilt as a DER one from the same data and pad bits, so
                // encryptedData always holds a DerBitString or null.
                construct = new DerBitString(op.data, op.padBits);
            }
            else if (obj instanceof byte[]) {
                try {
                    // Raw bytes must parse to a DerBitString. A parse failure or a different type
                    // (ClassCastException) is rethrown as IllegalArgumentException.
                    construct = (DerBitString)Asn1Primitive.fromByteArray((byte[])obj);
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
        this.encryptedData = new DerBitString(encData, 0);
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
            Asn1Object obj)
            throws IOException
    {
        // Stored with zero pad bits so that decryptedContent can parse it back.
        this.encryptedData = new DerBitString(obj.toAsn1Primitive().getEncoded(StringDecryptor.getDecryptedString("~yz|")), 0);
        this.algorithmId = algorithmId;
    }

    /**
     * Encodes as a sequence of the algorithm id and the bit string.
     */
    @Override
    public Asn1Primitive toAsn1Primitive()
    {
        Asn1Vector v = new Asn1Vector();

        v.add(algorithmId);
        // The order is fixed, algorithm id first and then the bit string, matching what fromObject
        // reads.
        v.add(encryptedData);

        return new DerSequence(v);
    }

    /**
     * @return the stored bytes parsed as an ASN.1 primitive.
     * @throws IOException in the event of corrupted data, or an incorrect structure.
     */
    public Asn1Primitive decryptedContent()
            throws IOException
    {
        // Content is parsed only when the bit string is whole bytes. Any other pad count throws
        // IllegalStateException.
        if (encryptedData.padBits == 0)
        {
            Asn1Primitive data = Asn1Primitive.fromByteArray(ByteArrays.copy(encryptedData.data));

            return data;
        }
        else
        {
            throw new IllegalStateException(StringDecryptor.getDecryptedString("}\u007frt{"));
        }
    }
}
