/*
 * Turns encoded string literals into text through a native library and caches each result by its
 * encoded form, and exposes further native entry points to the rest of the app. getDecryptedString
 * is the single decoding path; decrypt, decryptString and decode forward to it, and encrypt
 * forwards to a native encoder.
 */
package app.security;

import android.content.Context;

import java.util.HashMap;

public class StringDecryptor
{
    /**
     * Cache keyed by the encoded string. Within this class, only getDecryptedString adds entries
     * and none are removed, so the cache grows by one per distinct literal decoded.
     */
    public static HashMap<String, String> mStringReferences = new HashMap<>();

    static {
        // Runs when the class initializes, so the native methods are bound before any call can
        // reach them. A missing library makes class initialization fail.
        System.loadLibrary("t3vqk8lg4nc4oli17e9klemhhg");
    }

    public static String getDecryptedString(String encrypted)
    {
        // A cache hit returns without calling native code. A null result from the decoder is
        // stored too, but get cannot tell it apart from a missing key, so that literal is decoded
        // again on every call.
        String decrypted = mStringReferences.get(encrypted);

        if (decrypted == null) {
            decrypted = e2c5u48ds9rs12ggl0ub7k0v1c(encrypted);

            // Interning makes repeated decodes of equal text share one String instance.
            decrypted = (decrypted == null) ? decrypted : decrypted.intern();
            mStringReferences.put(encrypted, decrypted);
        }

        return decrypted;
    }

    /** The lookup of getDecryptedString, in the forms that its callers use. */
    public static String decrypt(String encrypted)
    {
        return getDecryptedString(encrypted);
    }

    public static String decryptString(String encrypted)
    {
        return getDecryptedString(encrypted);
    }

    public static String decode(String encrypted)
    {
        return getDecryptedString(encrypted);
    }

    /** Encodes a value for storage; decrypt turns it back. The encoding is the native library's. */
    public static String encrypt(String value)
    {
        return gjhkp4jiq9siradu31j2nm35j1(value);
    }

    /**
     * Ends the given process id through android.os.Process.killProcess.
     */
    public static void killProcess(int pid)
    {
        android.os.Process.killProcess(pid);
    }

    public static native String e2c5u48ds9rs12ggl0ub7k0v1c(String encrypted);

    /** Looks up the stored value (the expected checksum) for an APK entry key. */
    public static native String of0mbo826p8lm8ali3phbhth71(String key);

    public static native void qxi3j23ract0jc4kvfdst0rt3nt(Context context);

    public static native String gjhkp4jiq9siradu31j2nm35j1(String value);

    public static native String jkhdfiahiushdfosdfh();

    public static native void gq1vr7scmvie2vdkj4ppiou5hk(String value);

    public static native void jq5kqnkchslnrvoq2o2pq5b8qt(String value);

    public static native String oqqn5usfqj5kts57k0778u944j(String value);

    public static native void qviqrdo1i05l2gsae3ncl20b6d(String value);

    public static native void upbtn7v8vjsr53vdddatj2ktpi(String value);

    public static native void d65noe6kn9drp14n3af4nic33g(int value);

    public static native void assetsFilesDecryption(Object target, String path, String[] names);
}
