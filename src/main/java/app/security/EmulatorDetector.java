/*
 * Decides whether the device is an emulator by testing build properties and the network operator
 * name against values that emulator images report. detect() joins every test with short-circuit
 * ors, so the first match ends the check. The telephony lookup runs only when no build test
 * matched.
 */
package app.security;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Tells whether the app runs on an emulator, from the build properties that emulator images
 * carry and the network operator name they report.
 */
public class EmulatorDetector {

    private final Context context;
    /**
     * Off until setVerbose(true) is called, and it only adds one debug log line with the result.
     */
    private boolean verbose;

    public EmulatorDetector(Context context) {
        this.context = context;
    }

    /** When on, detect() logs what it found. */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean detect() {
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.contains("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "Android".equals(operatorName());
        if (verbose) {
            Log.d("EmulatorDetector", "emulator: " + emulator);
        }
        return emulator;
    }

    /**
     * Returns null when the telephony service is absent; "Android".equals(null) is false, so such
     * a device fails this test instead of throwing.
     */
    private String operatorName() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? null : telephony.getNetworkOperatorName();
    }
}
