/*
 * Checks that each of four APK scanners appends one finding to TelnenorSecurity.mFindHackingTypes
 * when the installed APK holds an entry whose checksum does not match. A small zip is written to a
 * temporary folder and set as the application's sourceDir. The scanners are then called one after
 * another with null, and the shared static list is read after the first and after the last.
 */
package mitt.NorthBank;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.telnenor.security.TelnenorSecurity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.security.SecurityState;
import app.security.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
public class ApkChecksumTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, because the scanners leave their results in static
        // state that outlives this test instance.
        SecurityState.reset();
    }

    /** An APK-shaped zip: one entry of a checked name group, one that no group checks, a folder. */
    private void installApk() throws Exception {
        File apk = folder.newFile("base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(StringDecryptor.getDecryptedString("}|{t\u007f")));
            zip.write("classes".getBytes());
            zip.putNextEntry(new ZipEntry("res/"));
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("manifest".getBytes());
        }
        Application application = RuntimeEnvironment.getApplication();
        application.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void eachScannerRecordsTheEntryWhoseChecksumDoesNotMatch() throws Exception {
        installApk();
        String tampered = StringDecryptor.getDecryptedString("}|{t~");

        CheckSum.verifyZipEntriesA(null);
        assertEquals(Collections.singletonList(tampered), TelnenorSecurity.mFindHackingTypes);

        ApkIntegrityChecker.scanApkEntriesOne(null);
        ApkEntryScanner.scanApkEntriesOne(null);
        ApkTamperChecker.checkApkEntriesForTampering(null);
        // The list is not de-duplicated: one finding after the first scanner plus one from each of
        // the next three gives 4.
        assertEquals(4, TelnenorSecurity.mFindHackingTypes.size());
    }
}
