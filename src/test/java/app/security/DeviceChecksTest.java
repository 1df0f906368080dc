/*
 * Drives the device-security checks against Robolectric's settings, build, package, accessibility,
 * input-method and clipboard shadows. Findings land in the static lists and fields of
 * ThreatDetector, which outlive a single test. For that reason tearDown calls SecurityState.reset
 * after every test. The settings checks read keys obtained from StringDecryptor, not the platform
 * constant names, which is why the tests write both. The emulator test runs four separate checkers
 * on one build fingerprint.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import vk.ls.qo.SecurityChecks;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {

    /**
     * The Robolectric application serves as the context for every checker and system service
     * below.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears the static findings so that one test's results cannot satisfy another's
        // assertions.
        SecurityState.reset();
    }

    @Test
    public void debuggingSettingsAreReadUnderTheNamesTheCodeHolds() {
        ContentResolver resolver = application.getContentResolver();
        // These writes use the platform's own setting names.
        Settings.Global.putInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
        Settings.Global.putInt(resolver, "adb_wifi_enabled", 1);
        Settings.Secure.putInt(resolver, Settings.Secure.ADB_ENABLED, 1);

        // The setting names are hidden strings that the stand-in leaves as they are: inert.
        DeviceSecurityChecks.runSecurityChecks(application);
        // Nothing is recorded, because the check looks the settings up under other keys.
        assertTrue(ThreatDetector.mFindHackingTypes.isEmpty());

        // The two global keys come from StringDecryptor, as the check spells them.
        Settings.Global.putInt(resolver, StringDecryptor.getDecryptedString("}|{{y"), 1);
        Settings.Global.putInt(resolver, StringDecryptor.getDecryptedString("}|{{|"), 1);
        DeviceSecurityChecks.runSecurityChecks(application);
        // Setting both keys yields exactly one finding, not one per setting.
        assertEquals(Collections.singletonList(StringDecryptor.getDecryptedString("}|{{r")), ThreatDetector.mFindHackingTypes);

        Settings.Secure.putInt(resolver, StringDecryptor.getDecryptedString("}|{{x"), 1);
        // The secure key set just above is read by isUsbDebuggingEnabled directly.
        assertTrue(DeviceSecurityChecks.isUsbDebuggingEnabled(application));
        Settings.Secure.putInt(resolver, StringDecryptor.getDecryptedString("}|{{~"), 1);
        // Setting this key is not enough for isUnknownSourcesEnabled to report true.
        assertFalse(DeviceSecurityChecks.isUnknownSourcesEnabled(application));
    }

    @Test
    public void eachCheckerSeesAnEmulatorBuild() {
        // Robolectric's default build passes all four emulator checks.
        assertFalse(HackingChecks.isEmulator(application) || HackingDetector.isEmulator(application)
                || IntegrityChecker.isEmulator(application) || SecurityChecks.isRunningOnEmulator(application));

        // A single generic emulator-style fingerprint is enough for each checker to answer true.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:userdebug/dev-keys");
        assertTrue(HackingChecks.isEmulator(application));
        assertTrue(HackingDetector.isEmulator(application));
        assertTrue(IntegrityChecker.isEmulator(application));
        assertTrue(SecurityChecks.isRunningOnEmulator(application));
    }

    @Test
    public void rootCheckerFindsTestKeysOrARootApp() {
        // The default build tags and an empty package list give no root finding.
        assertFalse(new RootChecker(application).isRooted());

        PackageInfo magisk = new PackageInfo();
        // Installing a package under this name is enough for RootChecker to report root.
        magisk.packageName = "com.topjohnwu.magisk";
        shadowOf(application.getPackageManager()).installPackage(magisk);
        assertTrue(new RootChecker(application).isRooted());

        shadowOf(application.getPackageManager()).deletePackage("com.topjohnwu.magisk");
        // With the package removed again, the test-keys build tag alone still reports root.
        ShadowBuild.setTags("test-keys");
        assertTrue(new RootChecker(application).isRooted());
    }

    /**
     * Builds an enabled accessibility service whose label is the last segment of packageName, for
     * example "spy" for "com.example.spy". The given flags decide whether it counts as a system
     * app.
     */
    private static AccessibilityServiceInfo service(String packageName, int flags) {
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.packageName = packageName;
        serviceInfo.name = packageName + ".Service";
        serviceInfo.applicationInfo = new ApplicationInfo();
        serviceInfo.applicationInfo.packageName = packageName;
        serviceInfo.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        serviceInfo.applicationInfo.flags = flags;
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = serviceInfo;
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // AccessibilityServiceInfo has no public setter for its ResolveInfo, so the field is set
        // by reflection.
        ReflectionHelpers.setField(info, "mResolveInfo", resolveInfo);
        return info;
    }

    @Test
    public void keyLoggersAndACustomKeyboardAreRecorded() {
        AccessibilityManager accessibility = (AccessibilityManager) application.getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(accessibility).setEnabledAccessibilityServiceList(Arrays.asList(
                service("com.example.spy", 0), service("com.android.talkback", ApplicationInfo.FLAG_SYSTEM)));
        // The default input method is a non-system keyboard whose component matches the
        // InputMethodInfo registered below.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.keys/.Ime");
        InputMethodManager inputMethods = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(inputMethods).setInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo("com.example.keys", "com.example.keys.Ime", "Fancy Keys", null)));

        ThreatDetector.scanKeyLoggers();
        ThreatDetector.scanKeyboards();

        // The key-logger finding comes before the keyboard finding, following the order of the two
        // scan calls.
        assertEquals(Arrays.asList(StringDecryptor.getDecryptedString("}|{}\u007f"), StringDecryptor.getDecryptedString("}|{}s")),
                ThreatDetector.mFindHackingTypes);
        // The recorded name is the non-system service's label, "spy", followed by a suffix from
        // StringDecryptor; the system service adds nothing.
        assertEquals("spy" + StringDecryptor.getDecryptedString("}\u007fqz"), ThreatDetector.mKeyLoggerAppName);
        // The keyboard name is the InputMethodInfo label, not its package.
        assertEquals("Fancy Keys", ThreatDetector.mKeyboardName);

        // Only the list is cleared, so the scan below starts with no findings.
        ThreatDetector.mFindHackingTypes.clear();
        // A system keyboard set as the default input method must not produce a keyboard finding.
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.google.android.inputmethod.latin/com.android.inputmethod.latin.LatinIME");
        ThreatDetector.scanKeyboards();
        assertTrue(ThreatDetector.mFindHackingTypes.isEmpty());
    }

    @Test
    public void clipboardBlockingStaysInertWithoutTheHiddenServiceName() {
        // After disableClipboardData, the clipboard still takes and returns text in this
        // environment.
        ThreatDetector.disableClipboardData(application);
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("label", "secret"));

        assertEquals("secret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
