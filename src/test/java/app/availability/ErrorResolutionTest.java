/*
 * Exercises ErrorDialogHelper's dialogs, their display in a fragment, and its notifications for
 * Play services status codes. Static fields on W_2, PlayServicesUtil and DeviceFeatures outlive a
 * single test in one process, so @Before resets them and turns on the device feature the
 * availability check asks for. Dialog tests pass a G_2 built from an intent and the activity;
 * notification tests pass a PendingIntent and use the main looper's clock to reach a delayed
 * recheck.
 */
package app.availability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.base.R;
import com.google.android.gms.common.internal.G_2;
import com.google.android.gms.common.internal.W_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.compat.DeviceFeatures;
import app.security.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class ErrorResolutionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Before
    public void freshProcessState() {
        // Resetting these static values before every test keeps one test's settings from changing
        // another's status.
        W_2.b = false;
        PlayServicesUtil.skipManifestCheck.set(false);
        DeviceFeatures.cachedFirstFeature = null;
        DeviceFeatures.cachedSecondFeature = null;
        DeviceFeatures.auxFeaturesPresent = null;
        // A device with the feature the check asks for needs no Play Store beside Play services.
        shadowOf(app.getPackageManager()).setSystemFeature(StringDecryptor.getDecryptedString("{rs\u007f"), true);
    }

    private PendingIntent resolution() {
        // The intent only has to exist; Android 12 and later refuse a PendingIntent without a
        // mutability flag.
        return PendingIntent.getActivity(app, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
    }

    // An update status gives a dialog with the update texts; its button starts the
    // resolution for result 2 and closes the dialog.
    @Test
    public void errorDialogOffersTheResolution() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent("resolve");
        AlertDialog dialog = ErrorDialogHelper.createErrorDialog(activity, 2, new G_2(intent, activity, 0), null);
        dialog.show();

        assertEquals(activity.getString(R.string.common_google_play_services_update_title),
                shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.common_google_play_services_update_text, "App"),
                shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.common_google_play_services_update_button),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted, so the started activity and the dismissal can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertFalse(dialog.isShowing());
        // Status 0 is the no-error status, so no dialog is built.
        assertNull(ErrorDialogHelper.createErrorDialog(activity, 0, null, null));
    }

    // Outside a support-library activity the dialog is shown by a framework fragment.
    @Test
    public void errorDialogIsShownInAFragment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = ErrorDialogHelper.createErrorDialog(activity, 1, new G_2(null, activity, 0), null);
        ErrorDialogHelper.showErrorDialog(activity, dialog, "error", null);
        // Forces pending fragment transactions to finish so the tag lookup finds the fragment.
        activity.getFragmentManager().executePendingTransactions();

        ErrorDialogFragment fragment = (ErrorDialogFragment) activity.getFragmentManager().findFragmentByTag("error");
        // The fragment holds the very dialog passed in, not one of its own.
        assertEquals(dialog, fragment.getDialog());
        assertTrue(dialog.isShowing());
    }

    // A status without a resolution intent posts nothing; one with an intent reaches the
    // notification service, which is looked up under a hidden name (null here, so it throws); an
    // updating status (18) is checked again two minutes later and takes that path with what the
    // check finds (1, not installed).
    @Test
    public void notificationsPerStatus() {
        ErrorDialogHelper.instance.sendNotification(app, 6, null);
        // Statuses 6 and 2 with no PendingIntent neither post nor throw.
        ErrorDialogHelper.instance.sendNotification(app, 2, null);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertThrows(NullPointerException.class, () -> ErrorDialogHelper.instance.sendNotification(app, 2, resolution()));

        // Lets the delayed recheck call getStatusCode without the manifest version that
        // PlayServicesStatusTest shows it otherwise demands.
        PlayServicesUtil.skipManifestCheck.set(true);
        ErrorDialogHelper.instance.sendNotification(app, 18, resolution());
        // At 119 seconds nothing has run yet; the 120th second fires the recheck, whose status 1
        // takes the posting path and throws, so the delay is exactly two minutes of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
    }
}
