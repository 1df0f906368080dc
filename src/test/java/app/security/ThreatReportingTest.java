/*
 * Checks how recorded findings are reported. A finding seeded into ThreatDetector makes
 * reportProtectionStatus start SecurityWarningActivity at once, and any activity resumed
 * afterwards starts it again and finishes itself. The report text is saved to shared preferences
 * before it is sent, and a failing send does not throw. Static state is reset after each test.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telnenor.security.TelnenorSecurity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThreatReportingTest {

    @After
    public void tearDown() {
        SecurityState.reset();
    }

    /**
     * The warning must be started with FLAG_ACTIVITY_CLEAR_TASK, so the task is cleared when the
     * warning opens.
     */
    private static void assertWarningStarted(Intent intent) {
        assertEquals(SecurityWarningActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aRecordedFindingReachesTheWarningScreenOnTheNextResume() {
        Application application = RuntimeEnvironment.getApplication();
        // A finding is added directly, so no device check needs to run.
        ThreatDetector.mFindHackingTypes.add(StringDecryptor.getDecryptedString("}|{}y"));

        ThreatDetector.reportProtectionStatus();

        // The first start comes from the application context.
        assertWarningStarted(shadowOf(application).getNextStartedActivity());
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // A newly resumed activity also starts the warning and finishes itself, so the app cannot
        // be used past it.
        assertWarningStarted(shadowOf(next).getNextStartedActivity());
        assertTrue(next.isFinishing());
    }

    @Test
    public void reportIsStoredBeforeTheSendAndAFailedSendIsSwallowed() {
        Application application = RuntimeEnvironment.getApplication();
        // The file and key names come from StringDecryptor, as the reporting code uses them.
        SharedPreferences prefs = application.getSharedPreferences(StringDecryptor.getDecryptedString("}|zt{"), 0);
        String key = StringDecryptor.getDecryptedString("}|ztz");

        ThreatDetector.reportProtectionStatus();
        // Even with no findings, reportProtectionStatus saves a report, and it begins with a fixed
        // prefix followed by the application GUID.
        String clean = prefs.getString(key, null);
        assertTrue(clean.startsWith(StringDecryptor.getDecryptedString("}|z{}") + ThreatDetector.getApplicationGUID()));

        TelnenorSecurity.mFindHackingTypes.add(StringDecryptor.getDecryptedString("}|{t~"));
        TelnenorSecurity.reportThreats();
        // The second detector's report with a finding leaves the saved value untouched. Its send
        // fails without an exception, and it still opens the warning.
        assertEquals(clean, prefs.getString(key, null));
        assertWarningStarted(shadowOf(application).getNextStartedActivity());
    }
}
