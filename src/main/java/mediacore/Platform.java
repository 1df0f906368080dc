/*
 * The build facts are read once, when the class loads.
 */
package mediacore;

import android.os.Build;

/**
 * Platform facts and helpers: the SDK level, the device name and a debug line, and clamp.
 */
public final class Platform {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    public static final String device = Build.DEVICE;
    public static final String deviceInfo = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", "
            + Build.VERSION.SDK_INT;

    private Platform() {
    }

    public static long clamp(long value, long min, long max) {
        // clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0. If min is greater than max, the result
        // is always min.
        return Math.max(min, Math.min(value, max));
    }
}
