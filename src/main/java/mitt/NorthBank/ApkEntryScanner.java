/*
 * Checks the app's own installed APK for altered files. Each scan opens the APK at the source path
 * of the stored app context, walks every zip entry and, for entries whose names match one of four
 * decoded name patterns, compares the entry's CRC-32 with the value StringDecryptor.decode gives
 * for a lookup name derived from the entry name. Every mismatch calls updateCheckSumValidation,
 * which adds a check id to TelnenorSecurity.mFindHackingTypes and posts a report carrying the app
 * id, the version and a device id. The four scan methods run the same checks.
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

public class ApkEntryScanner extends Activity {

	/**
	 * Static and null by default. While it is null, updateCheckSumValidation takes the device id
	 * from TelnenorSecurity.getDeviceID instead of the secure settings.
	 */
	public static Context mActivityContext = null;

	@SuppressLint("NewApi")
	public static void scanApkEntriesOne(Context context) {
		// The APK path comes from the app context stored in TelnenorSecurity, which must be set
		// before any scan runs.
		String apkPath = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;

		try {
			ZipFile zipFile = new ZipFile(apkPath);

			Enumeration<? extends ZipEntry> enumeration = zipFile
					.entries();

			// Entries are visited in the zip's directory order. Each entry is tested against the
			// branches in turn and only the first match is verified, so an entry that matches
			// several patterns is checked once.
			while (enumeration.hasMoreElements()) {
				ZipEntry zipEntry = enumeration.nextElement();
				if ((zipEntry.isDirectory())) {
					continue;
				}

				// First pattern: names with this prefix and suffix. The lookup name replaces every
				// occurrence of the prefix with another decoded string, then every occurrence of a
				// second decoded fragment, and the second replace works on the result of the
				// first.
				if (zipEntry.getName().startsWith(
						StringDecryptor.getDecryptedString("}|{t{"))
						&& zipEntry.getName().endsWith(
								StringDecryptor.getDecryptedString("}|{tz"))) {
					if (!verifyEntryChecksum(zipEntry.getCrc(),
							zipEntry
									.getName()
									.replace(StringDecryptor
											.getDecryptedString("}|{t{"),
											StringDecryptor
													.getDecryptedString("}y"))
									.replace(StringDecryptor
											.getDecryptedString("{~t"),
											StringDecryptor
													.getDecryptedString("~}z{")))) {
						// Called once per failing entry, so three altered files produce three
						// reports.
						updateCheckSumValidation();
					}

				} else if (zipEntry.getName().startsWith(
						StringDecryptor.getDecryptedString("zxv}"))) {
					// Second pattern: the prefix alone is enough, and the lookup name is built by
					// the same two replacements.
					if (!verifyEntryChecksum(zipEntry.getCrc(),
							zipEntry
									.getName()
									.replace(StringDecryptor
											.getDecryptedString("zxv}"),
											StringDecryptor
													.getDecryptedString("}y"))
									.replace(StringDecryptor
											.getDecryptedString("{~t"),
											StringDecryptor
													.getDecryptedString("~}z{")))) {
						updateCheckSumValidation();
					}
				} else if (zipEntry.getName().startsWith(
						StringDecryptor.getDecryptedString("}|{ty"))
						&& zipEntry.getName().endsWith(
								StringDecryptor.getDecryptedString("}|{tx"))) {
					// Third pattern: the entry's own name is used as the lookup name, unchanged.
					if (!verifyEntryChecksum(zipEntry.getCrc(),
							zipEntry.getName())) {
						updateCheckSumValidation();
					}

				} else if ((zipEntry.getName().equals(StringDecryptor
						.getDecryptedString("}|{t\u007f"))) != false) {
					// Fourth pattern: one exact name, also looked up as it is. Entries that match
					// no pattern are never checked.
					if (!verifyEntryChecksum(zipEntry.getCrc(),
							zipEntry.getName())) {
						updateCheckSumValidation();
					}
				}

			}// End of while loop

			// Reached only after the loop finishes. An exception from any entry's check ends the
			// scan, leaves the later entries unchecked and is swallowed by the catches below, so
			// the caller sees no error.
			zipFile.close();
		} catch (IOException e) {

		} catch (Exception e) {

		}
	}

	@SuppressLint("NewApi")
	public static void scanApkEntriesTwo(Context context) {
		String apkPath = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;

		try {
			ZipFile zipFile = new ZipFile(apkPath);
			Enumeration<? extends ZipEntry> enumeration = zipFile
					.entries();

			while (enumeration.hasMoreElements()) {
				ZipEntry zipEntry = enumeration.nextElement();
				// Same checks as scanApkEntriesOne, but directories are passed over by an empty
				// branch instead of continue.
				if ((zipEntry.isDirectory()) != false) {
				} else {

					if (zipEntry.getName().startsWith(
							StringDecryptor.getDecryptedString("}|{t{"))
							&& zipEntry.getName().endsWith(
									StringDecryptor.getDecryptedString("}|{tz"))) {

						if (!verifyEntryChecksum(zipEntry.getCrc(),
								zipEntry
										.getName()
										.replace(
												StringDecryptor
														.getDecryptedString("}|{t{"),
												StringDecryptor
														.getDecryptedString("}y"))
										.replace(
												StringDecryptor
														.getDecryptedString("{~t"),
												StringDecryptor
														.getDecryptedString("~}z{")))) {
							updateCheckSumValidation();

						}
					} else if (zipEntry.getName().startsWith(
							StringDecryptor.getDecryptedString("zxv}"))) {

						if (!verifyEntryChecksum(
								zipEntry.getCrc(),
								zipEntry
										.getName()
										.replace(
												StringDecryptor
														.getDecryptedString("zxv}"),
												StringDecryptor
														.getDecryptedString("}y"))
										.replace(
												StringDecryptor
														.getDecryptedString("{~t"),
												StringDecryptor
														.getDecryptedString("~}z{")))) {
							updateCheckSumValidation();

						}
					}

					else if (zipEntry.getName().startsWith(
							StringDecryptor.getDecryptedString("}|{ty"))
							&& zipEntry.getName().endsWith(
									StringDecryptor.getDecryptedString("}|{tx"))) {

						if (verifyEntryChecksum(zipEntry.getCrc(),
								zipEntry.getName()) != true) {
							updateCheckSumValidation();
						}
					}

					else if ((zipEntry.getName()
							.equals(StringDecryptor
									.getDecryptedString("}|{t\u007f")) == true)
							&& (verifyEntryChecksum(zipEntry.getCrc(),
									zipEntry.getName()) == false)) {
						// Reached only when the name equals the fourth pattern and its check
						// fails. The && short-circuits, so no other name is looked up here, which
						// matches the nested form in scanApkEntriesOne.
						updateCheckSumValidation();
					}
				}
			}

			zipFile.close();
		} catch (IOException e) {

		} catch (Exception e) {

		}
	}

	@SuppressLint("NewApi")
	public static void scanApkEntriesThree(Context context) {

		String apkPath = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;
		try {

			ZipFile zipFile = new ZipFile(apkPath);

			Enumeration<? extends ZipEntry> enumeration = zipFile
					.entries();

			while (enumeration.hasMoreElements()) {
				ZipEntry zipEntry = enumeration.nextElement();
				// Identical to scanApkEntriesTwo entry for entry, so either one gives the same
				// reports.
				if ((zipEntry.isDirectory()) != false) {
				} else {

					if (zipEntry.getName().startsWith(
							StringDecryptor.getDecryptedString("}|{t{"))
							&& zipEntry.getName().endsWith(
									StringDecryptor.getDecryptedString("}|{tz"))) {

						if (!verifyEntryChecksum(zipEntry.getCrc(),
								zipEntry
										.getName()
										.replace(
												StringDecryptor
														.getDecryptedString("}|{t{"),
												StringDecryptor
														.getDecryptedString("}y"))
										.replace(
												StringDecryptor
														.getDecryptedString("{~t"),
												StringDecryptor
														.getDecryptedString("~}z{")))) {
							updateCheckSumValidation();

						}
					} else if (zipEntry.getName().startsWith(
							StringDecryptor.getDecryptedString("zxv}"))) {

						if (!verifyEntryChecksum(
								zipEntry.getCrc(),
								zipEntry
										.getName()
										.replace(
												StringDecryptor
														.getDecryptedString("zxv}"),
												StringDecryptor
														.getDecryptedString("}y"))
										.replace(
												StringDecryptor
														.getDecryptedString("{~t"),
												StringDecryptor
														.getDecryptedString("~}z{")))) {
							updateCheckSumValidation();

						}
					}

					else if (zipEntry.getName().startsWith(
							StringDecryptor.getDecryptedString("}|{ty"))
							&& zipEntry.getName().endsWith(
									StringDecryptor.getDecryptedString("}|{tx"))) {

						if (verifyEntryChecksum(zipEntry.getCrc(),
								zipEntry.getName()) != true) {
							updateCheckSumValidation();
						}
					}

					else if ((zipEntry.getName()
							.equals(StringDecryptor
									.getDecryptedString("}|{t\u007f")) == true)
							&& (verifyEntryChecksum(zipEntry.getCrc(),
									zipEntry.getName()) == false)) {
						updateCheckSumValidation();
					}
				}
			}

			zipFile.close();

		} catch (IOException e) {

		} catch (Exception e) {

		}
	}

	@SuppressLint("NewApi")
	public static void scanApkEntriesFour(Context context) {

		String apkPath = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;

		try {

			ZipFile zipFile = new ZipFile(apkPath);

			Enumeration<? extends ZipEntry> enumeration = zipFile
					.entries();

			while (enumeration.hasMoreElements()) {
				ZipEntry zipEntry = enumeration.nextElement();
				// Again the same branches and replacements as scanApkEntriesTwo.
				if ((zipEntry.isDirectory()) != false) {

				} else {

					if (zipEntry.getName().startsWith(
							StringDecryptor.getDecryptedString("}|{t{"))
							&& zipEntry.getName().endsWith(
									StringDecryptor.getDecryptedString("}|{tz"))) {

						if (!verifyEntryChecksum(zipEntry.getCrc(),
								zipEntry
										.getName()
										.replace(
												StringDecryptor
														.getDecryptedString("}|{t{"),
												StringDecryptor
														.getDecryptedString("}y"))
										.replace(
												StringDecryptor
														.getDecryptedString("{~t"),
												StringDecryptor
														.getDecryptedString("~}z{")))) {
							updateCheckSumValidation();

						}
					} else if (zipEntry.getName().startsWith(
							StringDecryptor.getDecryptedString("zxv}"))) {

						if (!verifyEntryChecksum(
								zipEntry.getCrc(),
								zipEntry
										.getName()
										.replace(
												StringDecryptor
														.getDecryptedString("zxv}"),
												StringDecryptor
														.getDecryptedString("}y"))
										.replace(
												StringDecryptor
														.getDecryptedString("{~t"),
												StringDecryptor
														.getDecryptedString("~}z{")))) {
							updateCheckSumValidation();

						}
					}

					else if (zipEntry.getName().startsWith(
							StringDecryptor.getDecryptedString("}|{ty"))
							&& zipEntry.getName().endsWith(
									StringDecryptor.getDecryptedString("}|{tx"))) {

						if (verifyEntryChecksum(zipEntry.getCrc(),
								zipEntry.getName()) != true) {
							updateCheckSumValidation();
						}
					}

					else if ((zipEntry.getName()
							.equals(StringDecryptor
									.getDecryptedString("}|{t\u007f")) == true)
							&& (verifyEntryChecksum(zipEntry.getCrc(),
									zipEntry.getName()) == false)) {
						updateCheckSumValidation();
					}
				}

			}

			zipFile.close();
		} catch (IOException e) {

		} catch (Exception e) {

		}
	}

	// Checks an entry's CRC against the value StringDecryptor returns for its name.
	private static boolean verifyEntryChecksum(long crc32Value,
			String fileName) throws Exception {

		// The expected value is a decoded prefix followed by the CRC in decimal. With prefix P and
		// CRC 305419896 it is P305419896, and the entry passes only if decode(fileName) returns
		// exactly that string.
		String currentFileChecksum = StringDecryptor.getDecryptedString("}y") + crc32Value;
		String secureStringChecksum = StringDecryptor.decode(fileName);
		// A decoded value equal to the second decoded constant always fails, even when it also
		// matches the CRC string.
		boolean bool = currentFileChecksum.equals(secureStringChecksum)
				&& secureStringChecksum
						.equals(StringDecryptor.getDecryptedString("}|{ux")) == false;
		return bool;
	}

	// Records the checksum failure and reports it to the server.
	public static void updateCheckSumValidation() {

		// Every failure uses the same check id, so mFindHackingTypes records the kind of finding,
		// not which file failed.
		String checkSumID = StringDecryptor.getDecryptedString("}|{t~");
		TelnenorSecurity.mFindHackingTypes.add(checkSumID);

		StringDecryptor.getDecryptedString("}y");

		String deviceId = null;

		// The device id is read from the secure settings through mActivityContext when that is
		// set; otherwise getDeviceID supplies it. A null id is appended to the payload as the text
		// null.
		if (mActivityContext != null) {
			deviceId = Settings.Secure.getString(
					mActivityContext.getContentResolver(),
					StringDecryptor.getDecryptedString("}{p}{"));
		} else {
			deviceId = TelnenorSecurity.getDeviceID();
		}

		// The report goes to the base URL followed by a decoded path.
		String hackingPreventionURL = TelnenorSecurity.getBaseURL()
				+ StringDecryptor.getDecryptedString("}|{t}");
		// The payload is assembled from decoded fragments placed around the app GUID, the app
		// version and the device id.
		String protectionPayload = StringDecryptor.getDecryptedString("}|{t|")
				+ TelnenorSecurity.getApplicationGUID()
				+ StringDecryptor.getDecryptedString("}|{ts")
				+ TelnenorSecurity.getAppVersion()
				+ StringDecryptor.getDecryptedString("}|{tr")
				+ deviceId
				+ StringDecryptor.getDecryptedString("}|{u{");
		// A decoded placeholder in the payload is then replaced by the check id, set between two
		// decoded fragments. replace substitutes every occurrence, and if the placeholder is
		// absent the payload is sent unchanged.
		protectionPayload = protectionPayload.replace(
				StringDecryptor.getDecryptedString("\u007f|zz"),
				StringDecryptor.getDecryptedString("}|{uz") + checkSumID
						+ StringDecryptor.getDecryptedString("}|{uy"));

		try {
			// Send failures are ignored. The finding stays recorded in mFindHackingTypes even when
			// no report arrives.
			TelnenorSecurity.sendHttpsPostRequest(hackingPreventionURL, protectionPayload);
		} catch (Exception e) {

		}

	}

}
