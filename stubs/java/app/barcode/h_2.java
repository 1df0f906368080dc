package app.barcode;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for zxing-android-embedded's CaptureManager under its shrunk names (the project's
 * barcode glue reads them): a is the capture activity, k whether it finishes when the camera
 * closes, b(message) tells the user the camera failed and finishes the activity.
 */
public class h_2 {
    public final Activity a;
    public boolean k;

    public h_2(Activity activity) {
        a = activity;
    }

    public void b(String message) {
        if (a.isFinishing() || k) {
            a.finish();
            return;
        }
        new AlertDialog.Builder(a)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> a.finish())
                .setOnCancelListener(dialog -> a.finish())
                .show();
    }
}
