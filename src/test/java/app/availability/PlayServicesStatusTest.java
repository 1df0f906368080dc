/*
 * Tests how PlayServicesUtil.getStatusCode maps the installed Play services package to a status
 * code, how values set on W_2 are compared with clientVersion, which resolution intent each status
 * gets, and how PackageChecker matches signatures. Every test starts from reset static state,
 * because W_2, PlayServicesUtil and DeviceFeatures keep values across tests in one process.
 * Package names, actions and the device feature come from StringDecryptor through dec, so expected
 * values are compared by key rather than written out.
 */
package app.availability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;
import com.google.android.gms.common.GooglePlayServicesMissingManifestValueException;
import com.google.android.gms.common.internal.W_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.compat.DeviceFeatures;
import app.security.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesStatusTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String dec(String key) {
        // Both sides of each comparison go through the same key, so no literal value is needed.
        return StringDecryptor.getDecryptedString(key);
    }

    @Before
    public void freshProcessState() {
        W_2.b = false;
        // With these values the first check throws the missing-manifest-value exception.
        W_2.c = 0;
        PlayServicesUtil.skipManifestCheck.set(false);
        DeviceFeatures.cachedFirstFeature = null;
        DeviceFeatures.cachedSecondFeature = null;
        DeviceFeatures.auxFeaturesPresent = null;
        // A device with the feature the check asks for needs no Play Store beside Play services.
        shadowOf(app.getPackageManager()).setSystemFeature(dec("{rs\u007f"), true);
    }

    // The check needs the manifest's version; then a missing Play services package is 1,
    // one that is not Google-signed is 9, and a Google-signed one is 0, or 2 when older than the
    // version asked for, or 3 when disabled.
    @Test
    public void statusFollowsTheInstalledPlayServicesPackage() {
        assertThrows(GooglePlayServicesMissingManifestValueException.class, () -> PlayServicesUtil.getStatusCode(app, 0));
        // Once the flag is set, the manifest check is passed over and the package lookups run;
        // with no package installed the result is 1.
        PlayServicesUtil.skipManifestCheck.set(true);
        assertEquals(1, PlayServicesUtil.getStatusCode(app, 0));

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = dec("}yt~");
        // 12451000 meets the 0 asked for first but is below the 13400000 asked for later, which is
        // what gives 2.
        playServices.versionCode = 12451000;
        playServices.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        playServices.applicationInfo = new ApplicationInfo();
        playServices.applicationInfo.packageName = playServices.packageName;
        playServices.applicationInfo.enabled = true;
        // Installing under the same package name replaces the earlier entry, so each reinstall
        // changes what the next check sees.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        assertEquals(9, PlayServicesUtil.getStatusCode(app, 0));

        // This is the signature that matchSignature accepts in onlyTheKnownCertificateMatches, so
        // the package now counts as Google-signed.
        playServices.signatures = new Signature[] {new Signature(new byte[25])};
        shadowOf(app.getPackageManager()).installPackage(playServices);
        assertEquals(0, PlayServicesUtil.getStatusCode(app, 0));
        assertEquals(2, PlayServicesUtil.getStatusCode(app, 13400000));
        playServices.applicationInfo.enabled = false;
        shadowOf(app.getPackageManager()).installPackage(playServices);
        assertEquals(3, PlayServicesUtil.getStatusCode(app, 0));
    }

    @Test
    public void manifestVersionOtherThanTheClientsIsRefused() {
        W_2.b = true;
        W_2.c = 12450000;
        // With W_2.b true, a W_2.c other than clientVersion is refused; set to clientVersion, the
        // check goes on and reports 1 because no package is installed here.
        assertThrows(GooglePlayServicesIncorrectManifestValueException.class, () -> PlayServicesUtil.getStatusCode(app, 0));
        W_2.c = PlayServicesAvailability.clientVersion;
        assertEquals(1, PlayServicesUtil.getStatusCode(app, 0));
    }

    @Test
    public void resolutionIntentPerStatus() {
        Intent install = PlayServicesAvailability.INSTANCE.createResolutionIntent(1, app, null);
        assertEquals(dec("yxzz"), install.getAction());
        assertEquals(dec("yxz{"), install.getPackage());
        // Statuses 1 and 2 share one action aimed at one package, status 3 uses another action
        // with the Play services package name as its data's scheme-specific part, and 9 gets no
        // intent.
        assertEquals(dec("yxzz"), PlayServicesAvailability.INSTANCE.createResolutionIntent(2, app, null).getAction());
        Intent settings = PlayServicesAvailability.INSTANCE.createResolutionIntent(3, app, null);
        assertEquals(dec("yxzy"), settings.getAction());
        assertEquals(dec("}yt~"), settings.getData().getSchemeSpecificPart());
        assertNull(PlayServicesAvailability.INSTANCE.createResolutionIntent(9, app, null));
    }

    @Test
    public void onlyTheKnownCertificateMatches() {
        PackageInfo signed = new PackageInfo();
        signed.signatures = new Signature[] {new Signature(new byte[25])};
        assertEquals(ClientContext.knownSignatures[0], PackageChecker.matchSignature(signed, ClientContext.knownSignatures));
        signed.signatures = new Signature[] {new Signature(new byte[25]), new Signature(new byte[25])};
        // Adding a second, identical signature turns the match into null, so a lone matching
        // signature is what is accepted.
        assertNull(PackageChecker.matchSignature(signed, ClientContext.knownSignatures));
    }
}
