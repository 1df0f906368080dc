/*
 * Resets the static state that ThreatDetector and the second detector keep between calls. It
 * empties their finding lists, clears their warning-shown flags, and drops their activity
 * references. Tests call reset from @After.
 */
package app.security;

import com.telnenor.security.TelnenorSecurity;

import org.robolectric.util.ReflectionHelpers;

/** Clears what the two detectors keep in static fields, so that no test sees another's findings. */
public final class SecurityState {

    /**
     * Only static members, so there is no instance.
     */
    private SecurityState() {
    }

    public static void reset() {
        ThreatDetector.mFindHackingTypes.clear();
        ThreatDetector.mSecurityIssueWindow = false;
        ThreatDetector.mActivityContext = null;
        // currentActivity cannot be assigned directly, so it is nulled through reflection.
        ReflectionHelpers.setStaticField(ThreatDetector.class, "currentActivity", null);
        TelnenorSecurity.mFindHackingTypes.clear();
        TelnenorSecurity.mSecurityIssueWindow = false;
        TelnenorSecurity.mActivityContext = null;
        ReflectionHelpers.setStaticField(TelnenorSecurity.class, "currentActivity", null);
    }
}
