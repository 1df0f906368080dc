/*
 * Digests the single signing certificate of an installed package with a MessageDigest whose
 * algorithm name comes from StringDecryptor. Zero or several signers, or an algorithm that cannot
 * be obtained, give null. An unknown package raises NameNotFoundException to the caller.
 */
package app.compat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.android.gms.common.wrappers.Wrappers;
import app.security.StringDecryptor;

public final class SignatureDigest {

    public static byte[] computeSignatureDigest(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES, which is needed for signatures to be filled
        // in.
        PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo(packageName, 64);
        if (packageInfo.signatures == null || packageInfo.signatures.length != 1) {
            return null;  // Cannot handle multiple signers or no signers
        }

        String algorithm = StringDecryptor.getDecryptedString("}zv~");
        MessageDigest signatureDigest = null;
        // Each failed lookup counts as one attempt, and after two the loop ends with
        // signatureDigest still null.
        int attempt = 0;

        // Up to two attempts to obtain the digest instance
        while (attempt < 2) {
            try {
                signatureDigest = MessageDigest.getInstance(algorithm);
                if (signatureDigest != null) {
                    break;
                }
            } catch (NoSuchAlgorithmException e) {
            }
            ++attempt;
        }
        if (signatureDigest == null) {
            return null;

        }

        byte[] digest = signatureDigest.digest(packageInfo.signatures[0].toByteArray());
        return digest;
    }
}
