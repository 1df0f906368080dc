/*
 * Checks system features reported by PackageManager and caches each answer in a static Boolean, so
 * each lookup runs at most once per process. The feature names come from StringDecryptor rather
 * than literals.
 */
package app.compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.security.StringDecryptor;

public final class DeviceFeatures {
    private DeviceFeatures() {
    }

    public static Boolean cachedFirstFeature;
    public static Boolean cachedSecondFeature;
    public static Boolean cachedThirdFeature;
    public static Boolean cachedFourthFeature;
    public static Boolean auxFeaturesPresent;
    public static boolean hasRequiredFeatures(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (cachedFirstFeature == null) {
            String features = StringDecryptor.getDecryptedString("}~");
            cachedFirstFeature = packageManager.hasSystemFeature(features);
        }
        cachedFirstFeature.booleanValue();
        boolean hasSecondFeature;

        // The cached value is reused on later calls, which skip both the decryption and the
        // PackageManager query.
        if (cachedSecondFeature == null) {

            String features = StringDecryptor.getDecryptedString("{rs\u007f");
            cachedSecondFeature = context.getPackageManager().hasSystemFeature(features);
        }

        hasSecondFeature = cachedSecondFeature;
        boolean param;
        // && binds tighter than ||, so the result is true only when the feature is present and the
        // API level is below 26 or at least 30: API 24 gives true, API 28 gives false, API 30
        // gives true.
        if (!hasSecondFeature || SdkVersionCheck.isOreoOrLater() && Build.VERSION.SDK_INT < 30) {
            param = false;
        } else {
            param = true;
        }
        return param;
    }
}
