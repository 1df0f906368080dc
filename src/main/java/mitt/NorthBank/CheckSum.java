/*
 * Checks the installed APK's integrity by reading its zip entries, comparing the stored CRC-32 of
 * selected entries against checksums encoded in their names, and reporting each mismatch. Each
 * verifyZipEntries method opens the APK, filters entries by decrypted name patterns, and passes
 * the CRC with a name-derived string to isChecksumValid. On a failed check it calls
 * updateCheckSumValidation, which appends a hacking type to TelnenorSecurity.mFindHackingTypes and
 * posts a report. The shared state is that list and the static mActivityContext, which decides
 * where the device identifier comes from.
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
 * All members are static, so no Activity instance is needed to run the checks.
 */
public class CheckSum extends Activity {

	/**
	 * When non-null, updateCheckSumValidation reads the device identifier from this context's
	 * secure settings; when null it uses TelnenorSecurity.getDeviceID() instead.
	 */
	public static Context mActivityContext = null;

	// Compares the CRC of selected APK entries with their stored checksums.
	@SuppressLint("NewApi")
	public static void verifyZipEntriesA(Context context) {

		// This line sits outside the try block, so TelnenorSecurity.mAppContext must already be
		// set; a null there throws to the caller instead of being swallowed.
		String apkFileName = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;

		try {
			// The APK path comes from the security module's application context, not from the
			// context parameter.
			ZipFile zipFile = new ZipFile(apkFileName);

			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while(entries.hasMoreElements()){
				ZipEntry entry = entries.nextElement();

				// Directory entries hold no file data, so they are never checked.
				if (entry.isDirectory()) {
					continue;
				}

				// The branches are exclusive and tried in order, so an entry matching more than
				// one pattern is checked only under the first rule that matches.
				if (entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{")) && entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz"))) {

					// String.replace swaps every occurrence, not just the prefix, so the mapped
					// name changes wherever these fragments appear.
					if (!isChecksumValid(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
						// Each failing entry triggers its own report, so two bad entries add two
						// list items and send two requests.
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}"))) {
					if (!isChecksumValid(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty")) && entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx"))) {

					// For this rule the raw entry name is the encoded checksum, with no mapping.
					if (!isChecksumValid(entry.getCrc(), entry.getName())) {
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007f"))) {

					if (!isChecksumValid(entry.getCrc(), entry.getName())) {
						updateCheckSumValidation();
					}
				}
			}
			// An exception from opening the file or from isChecksumValid is caught below and
			// ignored; it also ends the loop, so later entries go unchecked.
			zipFile.close();
		} catch (IOException e) {

		} catch (Exception e) {

		}
	}

	// Compares the CRC of selected APK entries with their stored checksums.
	@SuppressLint("NewApi")
	public static void verifyZipEntriesB(Context context) {

		// Same body as verifyZipEntriesA; any change to the entry rules has to be made in all four
		// methods to keep them in step.
		String apkFileName = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;

		try {
			ZipFile zipFile = new ZipFile(apkFileName);

			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while(entries.hasMoreElements()){
				ZipEntry entry = entries.nextElement();

				if (entry.isDirectory()) {
					continue;
				}

				if (entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{")) && entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz"))) {

					if (!isChecksumValid(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}"))) {
					if (!isChecksumValid(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty")) && entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx"))) {

					if (!isChecksumValid(entry.getCrc(), entry.getName())) {
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007f"))) {

					if (!isChecksumValid(entry.getCrc(), entry.getName())) {
						updateCheckSumValidation();
					}
				}
			}
			zipFile.close();
		} catch (IOException e) {

		} catch (Exception e) {

		}
	}

	// Compares the CRC of selected APK entries with their stored checksums.
	@SuppressLint("NewApi")
	public static void verifyZipEntriesC(Context context) {

		// Same body as verifyZipEntriesA; keep it in step with the other three.
		String apkFileName = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;

		try {
			ZipFile zipFile = new ZipFile(apkFileName);

			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while(entries.hasMoreElements()){
				ZipEntry entry = entries.nextElement();

				if (entry.isDirectory()) {
					continue;
				}

				if (entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{")) && entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz"))) {

					if (!isChecksumValid(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}"))) {
					if (!isChecksumValid(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty")) && entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx"))) {

					if (!isChecksumValid(entry.getCrc(), entry.getName())) {
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007f"))) {

					if (!isChecksumValid(entry.getCrc(), entry.getName())) {
						updateCheckSumValidation();
					}
				}
			}
			zipFile.close();
		} catch (IOException e) {

		} catch (Exception e) {

		}
	}

	// Compares the CRC of selected APK entries with their stored checksums.
	@SuppressLint("NewApi")
	public static void verifyZipEntriesD(Context context) {

		// Same body as verifyZipEntriesA; keep it in step with the other three.
		String apkFileName = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;

		try {
			ZipFile zipFile = new ZipFile(apkFileName);

			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while(entries.hasMoreElements()){
				ZipEntry entry = entries.nextElement();

				if (entry.isDirectory()) {
					continue;
				}

				if (entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{")) && entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz"))) {

					if (!isChecksumValid(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}"))) {
					if (!isChecksumValid(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("~}z{")))) {
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty")) && entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx"))) {

					if (!isChecksumValid(entry.getCrc(), entry.getName())) {
						updateCheckSumValidation();
					}
				}
				else if (entry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007f"))) {

					if (!isChecksumValid(entry.getCrc(), entry.getName())) {
						updateCheckSumValidation();
					}
				}
			}
			zipFile.close();
		} catch (IOException e) {

		} catch (Exception e) {

		}
	}

	/**
	 * Passes only when the decoded name equals a decrypted prefix followed by the CRC in decimal.
	 * For example, with CRC 305419896 the decoded string must be that prefix then "305419896".
	 * Exceptions from the decoder propagate and stop the caller's scan.
	 */
	private static boolean isChecksumValid(long fileChecksumCRC32, String encodedApkChecksum) throws Exception {

		// Concatenating a long writes it in decimal, and ZipEntry.getCrc returns -1 when the CRC
		// is unknown, so the expected string would end in "-1".
		String xorEncodedVariableKey = StringDecryptor.getDecryptedString("}y") + fileChecksumCRC32;

		String decodedApkChecksum = StringDecryptor.of0mbo826p8lm8ali3phbhth71(encodedApkChecksum);

		// A decoded value equal to this decrypted constant is rejected even when it matches the
		// expected string.
		return xorEncodedVariableKey.equals(decodedApkChecksum) && !decodedApkChecksum.equals(StringDecryptor.getDecryptedString("}|{ux"));
	}

	/**
	 * Records a checksum violation and reports it to the server.
	 */
	public static void updateCheckSumValidation() {
		// The same hacking type is used for every checksum failure.
		String hackingType = StringDecryptor.getDecryptedString("}|{t~");

		// It is recorded before the network call, so the record stays even if the report fails to
		// send.
		TelnenorSecurity.mFindHackingTypes.add(hackingType);

		String pkName = StringDecryptor.getDecryptedString("}y");
		if (CheckSum.mActivityContext != null) {
			// Settings.Secure.getString can return null when the setting is absent, and the
			// payload then carries "null".
			pkName = Settings.Secure.getString(CheckSum.mActivityContext.getContentResolver(), StringDecryptor.getDecryptedString("}{p}{"));
		}
		else {
			pkName = TelnenorSecurity.getDeviceID();
		}


		String strHackingPreventionUrl = TelnenorSecurity.getBaseURL() + StringDecryptor.getDecryptedString("}|{t}");

		// The payload is built from decrypted fragments around the application GUID, app version
		// and device identifier.
		String strHackingLogDateTime = StringDecryptor.getDecryptedString("}|{t|") + TelnenorSecurity.getApplicationGUID() +
									StringDecryptor.getDecryptedString("}|{ts") + TelnenorSecurity.getAppVersion() +
									StringDecryptor.getDecryptedString("}|{tr") + pkName + StringDecryptor.getDecryptedString("}|{u{");

		// Every occurrence of a decrypted placeholder is replaced by the hacking type wrapped in
		// two decrypted fragments.
		strHackingLogDateTime = strHackingLogDateTime.replace(StringDecryptor.getDecryptedString("\u007f|zz"), StringDecryptor.getDecryptedString("}|{uz") + hackingType + StringDecryptor.getDecryptedString("}|{uy"));

		try {

			// Send failures are caught and ignored, so the caller never learns whether the report
			// arrived.
			TelnenorSecurity.sendHttpsPostRequest(strHackingPreventionUrl, strHackingLogDateTime);

		} catch (Exception e) {

		}
	}
}
