/*
 * Reports whether the device runs API level 26 or later.
 */
package app.compat;

import android.os.Build;

public final class SdkVersionCheck {
    private SdkVersionCheck() {
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
