/*
 * Compares the CRC-32 of selected entries in the installed package archive against checksums that
 * StringDecryptor returns for each entry's name. When an entry does not match, it records a
 * failure and sends a report. The four public scan methods share one identical loop. Each picks
 * entries by prefix, suffix or exact-name tests on decrypted strings, turns the name into a lookup
 * key and calls matchesExpectedCrc. Any mismatch calls updateCheckSumValidation, which adds to the
 * shared TelnenorSecurity.mFindHackingTypes and sends an HTTPS POST built from TelnenorSecurity
 * values. TelnenorSecurity.mAppContext must be set before any scan runs.
 */
package mitt.NorthBank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.telnenor.security.TelnenorSecurity;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.security.StringDecryptor;

/**
 * Extends Activity, but every member here is static, so the scans and the report run without an
 * instance.
 */
public class ApkIntegrityChecker extends Activity {

    /**
     * When set, the device ID in the report is read through this context's content resolver;
     * otherwise TelnenorSecurity.getDeviceID() supplies it.
     */
    public static Context mActivityContext = null;

    /**
     * Opens the archive at sourceDir and tests every file entry against four name groups; entries
     * that fit none are never checked. Each mismatch calls updateCheckSumValidation once, so three
     * bad entries mean three flags and three POSTs.
     */
    @SuppressLint("NewApi")
    public static void scanApkEntriesOne(Context aContext) {
        // The path comes from TelnenorSecurity.mAppContext, not the argument, and is read outside
        // the try, so a null mAppContext throws out of this method.
        String fileToScan = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;
        // An exception thrown inside this block, including one from matchesExpectedCrc, is caught
        // and dropped. That ends the scan with the remaining entries unchecked.
        try {
            ZipFile zipFile = new ZipFile(fileToScan);
            Enumeration enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                // Directories are skipped before the name tests, so only file entries ever reach a
                // CRC comparison.
                if (zipEntry.isDirectory()) {
                    continue;
                }
                // The branches are tested in order and the first match wins. This first group
                // needs both a prefix and a suffix, and its lookup key is the name with that
                // prefix and one inner substring replaced by other decrypted strings.
                if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{")) && zipEntry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}"))) {
                    // The second group matches on a prefix alone. An entry that also fits the
                    // first group never gets here, and its key is rewritten in the same way with
                    // this group's prefix.
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty")) && zipEntry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx"))) {
                    // The third group is again a prefix plus a suffix, but the entry name itself
                    // is the lookup key, with no rewriting.
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName())) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007F"))) {
                    // The fourth group is a single exact entry name, also looked up unchanged.
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName())) {
                        updateCheckSumValidation();
                    }
                }
            }
            zipFile.close();
        } catch (IOException ioE) {
        } catch (Exception e2) {
        }
    }

    /**
     * The body matches scanApkEntriesOne line for line, so the scans only agree while every copy
     * is edited alike.
     */
    @SuppressLint("NewApi")
    public static void scanApkEntriesTwo(Context aContext) {
        String fileToScan = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;
        try {
            ZipFile zipFile = new ZipFile(fileToScan);
            Enumeration enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                if (zipEntry.isDirectory()) {
                    continue;
                }
                if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{")) && zipEntry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty")) && zipEntry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName())) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007F"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName())) {
                        updateCheckSumValidation();
                    }
                }
            }
            zipFile.close();
        } catch (IOException ioE) {
        } catch (Exception e2) {
        }
    }

    /**
     * The same loop and groups as scanApkEntriesOne. The name says checksums, but the behaviour is
     * identical.
     */
    @SuppressLint("NewApi")
    public static void scanApkChecksums(Context aContext) {
        String fileToScan = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;
        try {
            ZipFile zipFile = new ZipFile(fileToScan);
            Enumeration enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                if (zipEntry.isDirectory()) {
                    continue;
                }
                if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{")) && zipEntry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty")) && zipEntry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName())) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007F"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName())) {
                        updateCheckSumValidation();
                    }
                }
            }
            zipFile.close();
        } catch (IOException ioE) {
        } catch (Exception e2) {
        }
    }

    /**
     * Again the same loop as scanApkEntriesOne. A change to the entry groups or the key rewriting
     * must be made in all four methods.
     */
    @SuppressLint("NewApi")
    public static void scanApkEntriesFour(Context aContext) {
        String fileToScan = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;
        try {
            ZipFile zipFile = new ZipFile(fileToScan);
            Enumeration enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                if (zipEntry.isDirectory()) {
                    continue;
                }
                if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{")) && zipEntry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty")) && zipEntry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName())) {
                        updateCheckSumValidation();
                    }
                } else if (zipEntry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007F"))) {
                    if (!matchesExpectedCrc(zipEntry.getCrc(), zipEntry.getName())) {
                        updateCheckSumValidation();
                    }
                }
            }
            zipFile.close();
        } catch (IOException ioE) {
        } catch (Exception e2) {
        }
    }

    // True when the entry's CRC equals the checksum looked up for its name
    private static boolean matchesExpectedCrc(long crc32Value, String fileName) throws Exception {
        // Turns the CRC into text by appending the long to a decrypted prefix, so a CRC of
        // 305419896 compares as that prefix followed by "305419896". An entry whose CRC is unknown
        // gives -1 from getCrc and text ending in "-1".
        String currentFileChecksum = StringDecryptor.getDecryptedString("}y") + crc32Value;
        // The expected value is whatever StringDecryptor returns for the rewritten name, and it is
        // compared only as text.
        String secureStringChecksum = StringDecryptor.of0mbo826p8lm8ali3phbhth71(fileName);
        // If the lookup returns null, the first equals is false and && stops before the second
        // call would dereference it. A looked-up value equal to one specific decrypted string
        // counts as a mismatch even when the texts are equal.
        return currentFileChecksum.equals(secureStringChecksum) && !secureStringChecksum.equals(StringDecryptor.getDecryptedString("}|{ux"));
    }

    // Records the checksum failure and reports it to the server
    public static void updateCheckSumValidation() {
        // The same identifier is added to mFindHackingTypes and spliced into the payload, so the
        // stored flag and the report always agree.
        String checkSumID = StringDecryptor.getDecryptedString("}|{t~");
        // This runs once per failing entry, so one scan can add the same identifier several times.
        // Whether repeats collapse depends on the type of mFindHackingTypes.
        TelnenorSecurity.mFindHackingTypes.add(checkSumID);
        String deviceID = StringDecryptor.getDecryptedString("}y");
        // Whichever branch runs overwrites the value assigned just above. With mActivityContext
        // set, the ID comes from Settings.Secure under a decrypted key instead of from
        // TelnenorSecurity.
        if (mActivityContext != null) {
            deviceID = Settings.Secure.getString(mActivityContext.getContentResolver(), StringDecryptor.getDecryptedString("}{p}{"));
        } else {
            deviceID = TelnenorSecurity.getDeviceID();
        }
        String hackingPreventionURL = TelnenorSecurity.getBaseURL() + StringDecryptor.getDecryptedString("}|{t}");
        // Builds the payload by joining decrypted fragments around the application GUID, the app
        // version and the device ID, in that order.
        String protectionPayload = StringDecryptor.getDecryptedString("}|{t|") + TelnenorSecurity.getApplicationGUID() + StringDecryptor.getDecryptedString("}|{ts") + TelnenorSecurity.getAppVersion() + StringDecryptor.getDecryptedString("}|{tr") + deviceID + StringDecryptor.getDecryptedString("}|{u{");
        // A marker substring inside the built payload is replaced by the checksum ID wrapped in
        // two more fragments. If the marker is absent, replace leaves the payload as it was.
        protectionPayload = protectionPayload.replace(StringDecryptor.getDecryptedString("\u007F|zz"), StringDecryptor.getDecryptedString("}|{uz") + checkSumID + StringDecryptor.getDecryptedString("}|{uy"));
        // Send failures are swallowed, so the flag added above stays recorded even when no report
        // reaches the server.
        try {
            TelnenorSecurity.sendHttpsPostRequest(hackingPreventionURL, protectionPayload);

        } catch (Exception e) {
        }
    }

}
