/*
 * Wraps one certificate's full bytes, stored without copying, while the parent computes its hash
 * from only the first 25 bytes.
 */
package app.availability;

import java.util.Arrays;

final public class ByteSignature extends SignatureHash {
    public final byte[] signatureBytes;

    public ByteSignature(byte[] signature) {
        super(Arrays.copyOfRange(signature, 0, 25));
        this.signatureBytes = signature;
    }

    @Override
    public final byte[] getSignatureBytes() {
        return this.signatureBytes;
    }
}
