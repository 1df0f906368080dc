/*
 * Copies selected entries between Bundles, keeping parcelables inside a nested Bundle under one
 * fixed key. copyParcelables reads three parcelables through readParcelable and writes each one
 * through putParcelable, then copies one string and one boolean directly. Both helpers set this
 * class's class loader on the outer and nested bundles before they touch them.
 */
package maps.remote;

import com.google.android.gms.common.internal.Preconditions;
import android.os.Bundle;
import android.os.Parcelable;


import app.security.StringDecryptor;

public final class BundleParcelUtils {
    private BundleParcelUtils() {
    }

    public static void copyParcelables(Bundle src, Bundle dst) {
        // A null bundle on either side turns the copy into a no-op.
        if (src == null || dst == null) {
            return;
        }
        Parcelable val1 = readParcelable(StringDecryptor.getDecryptedString("}xzz~"), src);
        // A parcelable that is absent or null is skipped, so any value already in dst under that
        // key is left unchanged.
        if (val1 != null) {
            putParcelable(dst, StringDecryptor.getDecryptedString("}xzz~"), val1);
        }
        Parcelable val2 = readParcelable(StringDecryptor.getDecryptedString("}xzz}"), src);
        if (val2 != null) {
            putParcelable(dst, StringDecryptor.getDecryptedString("}xzz}"), val2);
        }
        Parcelable val3 = readParcelable(StringDecryptor.getDecryptedString("}xq\u007fz"), src);
        if (val3 != null) {
            putParcelable(dst, StringDecryptor.getDecryptedString("}xq\u007fz"), val3);
        }
        String key1 = StringDecryptor.getDecryptedString("~r{~");
        // containsKey is checked first so that a missing key is not written to dst as null.
        if (src.containsKey(key1)) {
            dst.putString(key1, src.getString(key1));
        }
        String key2 = StringDecryptor.getDecryptedString("}xzz|");
        if (src.containsKey(key2)) {
            // Without the containsKey check, a missing boolean would be copied as false, the
            // default passed here.
            dst.putBoolean(key2, src.getBoolean(key2, false));
        }
    }

    public static Parcelable readParcelable(String key, Bundle bundle) {
        ClassLoader loader = BundleParcelUtils.class.getClassLoader();
        Preconditions.checkNotNull(loader);
        // The loader is set before getBundle so that parcelable classes visible to this class's
        // loader can be unmarshalled.
        bundle.setClassLoader(loader);
        Bundle nested = bundle.getBundle(StringDecryptor.getDecryptedString("}xzz\u007f"));
        // With no nested bundle there can be no parcelable, so the method returns null.
        if (nested == null) {
            return null;
        }
        nested.setClassLoader(loader);
        return nested.getParcelable(key);
    }

    public static void putParcelable(Bundle bundle, String key, Parcelable value) {
        ClassLoader loader = BundleParcelUtils.class.getClassLoader();
        Preconditions.checkNotNull(loader);
        bundle.setClassLoader(loader);
        String nestedKey = StringDecryptor.getDecryptedString("}xzz\u007f");
        Bundle nested = bundle.getBundle(nestedKey);
        // The nested bundle is created on first use, and later puts reuse and extend it.
        if (nested == null) {
            nested = new Bundle();
        }
        nested.setClassLoader(loader);
        nested.putParcelable(key, value);
        // The nested bundle is stored back every time, so a freshly created one ends up in the
        // outer bundle.
        bundle.putBundle(nestedKey, nested);
    }
}
