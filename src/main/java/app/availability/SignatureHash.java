/*
 * Base for certificate identities that compare by a hash of 25 bytes plus the full bytes returned
 * by getSignatureBytes. The hash is fixed in the constructor and reported by hashCode and zzc
 * alike. Comparison with a zzaa object first checks its remote hash and only on a match fetches
 * and compares the full bytes, so a hash mismatch never costs the byte transfer.
 */
package app.availability;

import mitt.NorthBank.LogHelper;
import com.google.android.gms.common.internal.Preconditions;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzaa;
import com.google.android.gms.common.internal.zzz;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;


import app.security.StringDecryptor;

public abstract class SignatureHash extends zzz {
    public final int contentHash;

    public abstract byte[] getSignatureBytes();

    public SignatureHash(byte[] signature) {
        // Exactly 25 bytes are required; ByteSignature passes a 25-byte prefix, not the whole
        // certificate.
        Preconditions.checkArgument(signature.length == 25);
        this.contentHash = Arrays.hashCode(signature);
    }

    public static byte[] stringToBytes(String str) {
        try {
            // The charset name is resolved at runtime; an unsupported one is treated as impossible
            // and turned into an AssertionError.
            return str.getBytes(StringDecryptor.getDecryptedString("~\u007frx"));
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            throw new AssertionError(unsupportedEncodingException);
        }
    }

    public final boolean equals(Object obj) {
        byte[] sigBytes = null;
        if (obj != null) {
            // Objects that are not zzaa, null included, are never equal; a remote failure while
            // reading the other side is logged and gives false.
            if (obj instanceof zzaa) {
                try {
                    // Keeps the RemoteException handler below reachable for the compiler.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if ((((zzaa) obj).zzc() != this.contentHash))
                        return false;
                    sigBytes =
                        (byte[]) ObjectWrapper.unwrap(((zzaa) obj).zzd());
                    return Arrays.equals(getSignatureBytes(), sigBytes);
                } catch (RemoteException remoteException) {
                    LogHelper.log(
                        StringDecryptor.getDecryptedString("y\u007fs|"),
                        StringDecryptor.getDecryptedString("y\u007fsx"),
                        remoteException);
                }
            }
        }
        return false;
    }

    /** The certificate's hash, as the remote side reads it. */
    @Override
    public final int zzc() {
        return this.contentHash;
    }

    /** The certificate's bytes, wrapped for the remote side. */
    @Override
    public final IObjectWrapper zzd() {
        return ObjectWrapper.wrap(getSignatureBytes());
    }

    public final int hashCode() {
        return this.contentHash;
    }
}
