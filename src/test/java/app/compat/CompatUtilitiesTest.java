/*
 * Checks the compatibility helpers. The process name must equal the platform's, the SDK check must
 * pass under this runner, the device-feature check must flip once a system feature is declared,
 * and JsonMapWriter must write map entries in the form the decrypted strings describe. Expected
 * text is built through StringDecryptor, so the test holds whatever those ids decrypt to.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.security.StringDecryptor;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CompatUtilitiesTest {
    /**
     * All literal fragments of expected output go through this helper, so the test never spells
     * them out itself.
     */
    private static String dec(String id) {
        return StringDecryptor.getDecryptedString(id);
    }

    @Test
    public void processNameAndSdkChecksComeFromThePlatform() {
        Context context = RuntimeEnvironment.getApplication();
        // Compared with the platform call itself, so the helper must report the same name the
        // framework does.
        assertEquals(Application.getProcessName(), ProcessNames.getProcessName());
        // This holds only because the runner's default API level is at least that release.
        assertTrue(SdkVersionCheck.isOreoOrLater());
        // The answers are cached for the process; clearing the cache lets each query be seen.
        DeviceFeatures.cachedFirstFeature = null;
        DeviceFeatures.cachedSecondFeature = null;
        // No system feature has been declared yet, so the check must fail.
        assertFalse(DeviceFeatures.hasRequiredFeatures(context));
        // The false result just computed is cached, so both fields are cleared again before the
        // declared feature can be seen.
        DeviceFeatures.cachedFirstFeature = null;
        DeviceFeatures.cachedSecondFeature = null;
        // Declaring this one feature is enough to make the check pass.
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(dec("{rs\u007f"), true);
        assertTrue(DeviceFeatures.hasRequiredFeatures(context));
    }

    @Test
    public void mapIsWrittenAsJsonEntries() {
        HashMap<String, String> map = new HashMap<>();
        map.put("k", "v");
        // A null value checks that missing values get their own written form.
        map.put("n", null);
        StringBuilder out = new StringBuilder();
        JsonMapWriter.appendMap(out, map);
        String quote = dec("tzq");
        String first = quote + "k" + dec("z}zy") + quote + "v" + quote;
        // The null entry ends in a different fragment from the quoted form used for "v", and the
        // final assertion shows the word null is never written out.
        String second = quote + "n" + dec("z}zy") + dec("zr");
        String entries = out.toString();
        // HashMap gives no iteration order, so either order of the two entries is accepted.
        assertTrue(entries.equals(dec("xz") + first + dec("{zs") + second + dec("{{"))
                || entries.equals(dec("xz") + second + dec("{zs") + first + dec("{{")));
        assertFalse(entries.contains("null"));
    }
}
