package app.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

import app.security.StringDecryptor;

/**
 * An algorithm identifier composed of an OID and optional parameters.
 */
public final class AlgorithmId extends ASN1Object {
    public ASN1ObjectIdentifier algorithm; // the algorithm OID
    public ASN1Encodable parameters; // optional parameters

    /**
     * Get an instance of {@link AlgorithmId} from an object or null.
     *
     * @param o object to convert
     * @return algorithm id or null
     */
    public static AlgorithmId fromObject(Object o) {
        // An existing instance is returned as it is. null gives null, and any other object is read
        // as a sequence.
        if (o instanceof AlgorithmId) {
            return (AlgorithmId) o;
        } else if (o != null) {
            ASN1Sequence seq = ASN1Sequence.getInstance(o);
            AlgorithmId id = new AlgorithmId();

            // Only the OID plus at most one parameters element is accepted. Any other size throws,
            // with the size appended to the message.
            if (seq.size() < 1 || seq.size() > 2) {
                throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}\u007fr{r") + seq.size());
            }

            id.algorithm = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));

            if (seq.size() == 2) {
                id.parameters = seq.getObjectAt(1);
            } else {
                // Cleared so that a one-element sequence re-encodes without a parameters entry.
                id.parameters = null;
            }

            return id;
        }
        return null;
    }

    public AlgorithmId() {
    }

    /**
     * Construct a new algorithm id with the given OID.
     *
     * @param algorithm OID of the algorithm.
     */
    public AlgorithmId(ASN1ObjectIdentifier algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Construct a new algorithm id with the given OID and parameters.
     *
     * @param algorithm OID of the algorithm.
     * @param parameters ASN.1 parameters for the algorithm.
     */
    public AlgorithmId(ASN1ObjectIdentifier algorithm, ASN1Object parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    /**
     * Encodes as a sequence of the OID followed by the parameters, if any.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(algorithm);
        // Absent parameters are left out entirely, so reading a one-element sequence and encoding
        // it again yields one element.
        if (parameters != null) {
            v.add(parameters);
        }

        return new DERSequence(v);
    }
}
