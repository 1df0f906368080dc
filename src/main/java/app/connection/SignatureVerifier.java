/*
 * Checks signing certificates by hashing each one and comparing the Base64 digest against fixed
 * expected strings. A second expected string is accepted only on builds whose tags contain certain
 * markers. A null or empty array is logged at warning level and rejected.
 */
package app.connection;

import mitt.NorthBank.LogHelper;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;


import app.security.StringDecryptor;

public abstract class SignatureVerifier {

    public static final TaggedLogger logger = new TaggedLogger(StringDecryptor.getDecryptedString("}~uu~"));

    /**
     * Returns true as soon as any signature matches. It returns false once every signature has
     * failed, and also for null or empty input.
     */
    public static boolean verifySignatures(Signature[] signatures) {
        if (signatures != null) {
            final int length = signatures.length;
            if (length != 0) {
                for (int i = 0; i < length; i++) {
                    final Signature signature = signatures[i];
                    // Fallback value kept when the digest algorithm is unavailable, so the
                    // comparisons below still run.
                    String digestBase64 = StringDecryptor.getDecryptedString("}y");

                    byte[] digestBytes;
                    try {
                        MessageDigest digest = MessageDigest.getInstance(StringDecryptor.getDecryptedString("}z{\u007f"));
                        digest.update(signature.toByteArray());
                        digestBytes = digest.digest();
                        // Flags 11 are NO_PADDING, NO_WRAP and URL_SAFE (1 + 2 + 8). The result is
                        // URL-safe Base64 with no padding or line breaks, the form the expected
                        // strings are compared against.
                        digestBase64 = Base64.encodeToString(digestBytes, 11);
                    } catch (NoSuchAlgorithmException e) {
                        // keep the fallback value
                    }

                    if (StringDecryptor.getDecryptedString("}~uu}").equals(digestBase64)) {
                        return true;
                    }

                    // Build.TAGS is the build's tag list. The second expected digest is checked
                    // only when it contains either marker.
                    String tags = Build.TAGS;
                    if ((tags.contains(StringDecryptor.getDecryptedString("t|vz")) || tags.contains(StringDecryptor.getDecryptedString("t|v{")))
                            && StringDecryptor.getDecryptedString("}~uu|").equals(digestBase64)) {
                        return true;
                    }
                }
                return false;
            }
        }
        String tag = StringDecryptor.getDecryptedString("}{s|~");
        // Level 5 is Log.WARN, so the message is built and written only when warnings are enabled
        // for the tag.
        if (Log.isLoggable(tag, 5)) {
            LogHelper.log(tag, TaggedLogger.formatMessage(logger.prefix, StringDecryptor.getDecryptedString("}~uus")));
        }
        return false;
    }
}
