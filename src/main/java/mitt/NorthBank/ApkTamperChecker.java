/*
 * Scans the installed APK's zip entries and, for entries picked by name, compares each entry's CRC
 * with a reference string that StringDecryptor.getDecryptedString returns for a key built from the
 * entry name. Every mismatch calls updateCheckSumValidation. That method adds a key to
 * TelnenorSecurity.mFindHackingTypes and posts a report, built from the app GUID, the version and
 * a device id, to a path under TelnenorSecurity.getBaseURL(). TelnenorSecurity.mAppContext must be
 * set before any scan, and mActivityContext decides where the device id comes from. The four scans
 * return nothing and handle their own errors, so callers get no result from them.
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
 * Four public entry points run the same scan with the same matching rules, so any change to a
 * branch must be repeated in all four to keep them in step.
 */
public class ApkTamperChecker extends Activity
{
	/**
	 * When this is null, updateCheckSumValidation takes the device id from
	 * TelnenorSecurity.getDeviceID() instead of reading it from Settings.Secure.
	 */
	public static Context mActivityContext = null;

	/**
	* Checks if APK Entries Tampered or Not.
	*/
	@SuppressLint("NewApi")
	public static void checkApkEntriesForTampering(Context mContext) 
	{
		// The path comes from the static TelnenorSecurity.mAppContext, and mContext is never read.
		// If mAppContext is unset, the exception is caught below and the scan ends without any
		// report.
		String apkpath = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;

		// Any exception, including one thrown by verifyEntryCrc, ends the whole scan, so entries
		// after the failing one are never checked.
		try 
		{
			// ZipFile reads the archive's central directory when it opens, and getCrc below
			// returns the CRC recorded there for each entry.
			ZipFile zipFile = new ZipFile(apkpath);

			// The enumeration follows the archive's own entry order, which is also the order in
			// which reports go out.
			Enumeration<? extends ZipEntry> entries = zipFile.entries();

			// Every file entry is visited, and each mismatch reports on its own. One scan can
			// therefore call updateCheckSumValidation many times.
			while (entries.hasMoreElements()) 
			{
				ZipEntry entry = entries.nextElement();

				// Only file entries reach the name tests, so a directory entry is passed over even
				// if its name matches a pattern.
				if (!entry.isDirectory()) 
				{
					// The branches are tried in order and only the first match applies. Entries
					// that match none of them are never checked.
					if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{"))) && 
							(entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz")))) 
					{

						// The stored checksum is looked up under a rewritten name. String.replace
						// rewrites every occurrence of the prefix, and then every occurrence of
						// the second substring, not just the first.
						if (!verifyEntryCrc(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), 
								StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), 
								StringDecryptor.getDecryptedString("~}z{")))) 
						{
							// updateCheckSumValidation takes no argument, so the report is the
							// same whichever entry failed and does not say which one it was.
							updateCheckSumValidation();
						}

					} 
					else if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}")))) 
					{
						// This branch uses the same rewriting as the first one, starting from a
						// different prefix.
						if (!verifyEntryCrc(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), 
								StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), 
								StringDecryptor.getDecryptedString("~}z{")))) 
						{
							updateCheckSumValidation();
						}

					} 
					else if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty"))) && 
							(entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx")))) 
					{
						// Entries in this branch and the next are looked up under their own name,
						// unchanged.
						if (!verifyEntryCrc(entry.getCrc(), entry.getName())) 
						{
							// verifyEntryCrc appends the CRC in decimal to a fixed prefix, and the
							// stored string must equal that exactly. For example, for CRC
							// 305419896 the stored string must be the prefix followed by
							// 305419896.
							updateCheckSumValidation();
						}

					} else if (entry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007f"))) 
					{
						// equals needs the whole name to match, so this branch covers a single
						// name, unlike the prefix and suffix tests above.
						if (!verifyEntryCrc(entry.getCrc(), entry.getName())) 
						{
							updateCheckSumValidation();
						}
					}
				}
			}

			// Closing after the loop releases the file handle, so the enumeration must not be used
			// after this point.
			zipFile.close();

		} 
		catch (IOException ioe) 
		{

		}
		catch (Exception e)
		{

		}
	}

	/**
	* Check the modifications in the apk file (only) contents and sends information to server.
	*/

	@SuppressLint("NewApi")
	public static void checkApkEntriesForModification(Context mContext) 
	{
		// This is the same scan as checkApkEntriesForTampering.
		String apkpath = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;

		try 
		{
			// Each call opens the APK again and keeps no archive or result between scans, so two
			// scans read the file twice and report twice.
			ZipFile zipFile = new ZipFile(apkpath);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();

			while (entries.hasMoreElements()) 
			{
				ZipEntry entry = entries.nextElement();

				if (!entry.isDirectory()) 
				{
					if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{"))) && 
							(entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz")))) 
					{
						// The two replace calls run in this order, so the second one also sees any
						// text the first one inserted. Swapping them would look up a different
						// key.
						if (!verifyEntryCrc(entry.getCrc(), 
								entry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), 
										StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), 
												StringDecryptor.getDecryptedString("~}z{")))) 
						{
							updateCheckSumValidation();
						}
					} 
					else if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}")))) 
					{
						if (!verifyEntryCrc(entry.getCrc(), 
								entry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), 
										StringDecryptor.getDecryptedString("}y")).replace
										(StringDecryptor.getDecryptedString("{~t"), 
												StringDecryptor.getDecryptedString("~}z{")))) 
						{
							updateCheckSumValidation();
						}
					} 
					else if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty"))) && 
							(entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx")))) 
					{
						// The name must start with one string and end with another. A short name
						// can match both tests at once if the two strings overlap inside it.
						if (!verifyEntryCrc(entry.getCrc(), entry.getName())) 
						{
							updateCheckSumValidation();
						}

					} else if (entry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007f"))) 
					{
						if (!verifyEntryCrc(entry.getCrc(), entry.getName())) 
						{
							updateCheckSumValidation();
						}
					}
				}
			}

			zipFile.close();
		} catch (IOException ioe) 
		{

		}
		catch (Exception e)
		{

		}
	}

	/**
	* Checks selected apk entry contents and sends information to server on a mismatch.
	*/

	@SuppressLint("NewApi")
	public static void inspectApkZipEntries(Context mContext) 
	{
		// This is the same scan as checkApkEntriesForTampering.
		String apkpath = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;

		try 
		{
			ZipFile zipFile = new ZipFile(apkpath);

			Enumeration<? extends ZipEntry> entries = zipFile.entries();

			while (entries.hasMoreElements()) 
			{
				ZipEntry entry = entries.nextElement();

				if (!entry.isDirectory()) 
				{
					if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{"))) && 
							(entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz")))) 
					{

						// Each branch rewrites names in its own way, so moving a name pattern to
						// another branch changes which stored string that entry is checked
						// against.
						if (!verifyEntryCrc(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), 
								StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), 
								StringDecryptor.getDecryptedString("~}z{")))) 
						{
							updateCheckSumValidation();
						}

					} 
					else if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}")))) 
					{
						// This prefix is tested only after the combined prefix-and-suffix test
						// above fails, so a name that meets both tests goes to the first branch.
						if (!verifyEntryCrc(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), 
								StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), 
										StringDecryptor.getDecryptedString("~}z{")))) 
						{
							updateCheckSumValidation();
						}	
					} 
					else if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty"))) && 
							(entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx")))) 
					{
						if (!verifyEntryCrc(entry.getCrc(), entry.getName())) 
						{
							updateCheckSumValidation();
						}

					} 
					else if (entry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007f"))) 
					{
						if (!verifyEntryCrc(entry.getCrc(), entry.getName())) 
						{
							updateCheckSumValidation();
						}
					}
				}
			}

			zipFile.close();
		} 
		catch (IOException ioe) 
		{

		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Check the APK entries for any modifications.
	 */

	@SuppressLint("NewApi")
	public static void checkApkEntriesForAlteration(Context mContext) 
	{
		// This is the same scan as checkApkEntriesForTampering.
		String apkPath = TelnenorSecurity.mAppContext.getApplicationInfo().sourceDir;

		try {
			// Failures to open the archive, such as a missing sourceDir file, end in the
			// IOException handler below, which does nothing.
			ZipFile zipFile = new ZipFile(apkPath);

			Enumeration<? extends ZipEntry> entries = zipFile.entries();

			while (entries.hasMoreElements()) 
			{
				ZipEntry entry = entries.nextElement();

				if (!entry.isDirectory()) 
				{
					if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{t{"))) && 
							(entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tz")))) 
					{

						if (!verifyEntryCrc(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("}|{t{"), 
								StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), 
										StringDecryptor.getDecryptedString("~}z{")))) 
						{
							updateCheckSumValidation();
						}
					} 
					else if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("zxv}")))) 
					{
						if (!verifyEntryCrc(entry.getCrc(), entry.getName().replace(StringDecryptor.getDecryptedString("zxv}"), 
								StringDecryptor.getDecryptedString("}y")).replace(StringDecryptor.getDecryptedString("{~t"), 
										StringDecryptor.getDecryptedString("~}z{")))) 
						{
							updateCheckSumValidation();
						}
					} 
					else if ((entry.getName().startsWith(StringDecryptor.getDecryptedString("}|{ty"))) && 
							(entry.getName().endsWith(StringDecryptor.getDecryptedString("}|{tx")))) 
					{

						// If the stored string for an entry is verifyEntryCrc's marker value, the
						// check fails whatever the CRC is, so that entry is reported on every
						// scan.
						if (!verifyEntryCrc(entry.getCrc(), entry.getName())) 
						{
							updateCheckSumValidation();
						}
					} 
					else if (entry.getName().equals(StringDecryptor.getDecryptedString("}|{t\u007f"))) 
					{
						if (!verifyEntryCrc(entry.getCrc(), entry.getName())) 
						{
							updateCheckSumValidation();
						}
					}
				}
			}

			zipFile.close();
		} 
		catch (IOException ioe) 
		{

		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Compares the CRC of an apk entry with the checksum stored for that entry.
	 * Returns false when they differ or when the stored checksum is the marker value.
	 */

	private static boolean verifyEntryCrc( long crc, String applicationSignature) throws Exception 
	{
		// Calculating checksum
		String validateSignature = StringDecryptor.getDecryptedString("}y") + crc;

		// Getting the stored checksum as String 
		String refSignature = StringDecryptor.getDecryptedString(applicationSignature);

		// Verifying the checksums and returning the boolean value.
		return validateSignature.equals(refSignature) && !refSignature.equals(StringDecryptor.getDecryptedString("}|{ux")) ;

	}

	// Records a checksum failure and reports it to the web server.

	public static void updateCheckSumValidation() 
	{

		// The same key is both recorded locally and embedded in the payload below, so both places
		// always carry one value.
		String key = StringDecryptor.getDecryptedString("}|{t~");

		// The key is added before the device id is read or the request is built, so it stays
		// recorded even if a later step throws.
		TelnenorSecurity.mFindHackingTypes.add(key);

		// Both branches below overwrite this initial value, so it is never sent.
		String deviceId = StringDecryptor.getDecryptedString("}y");

		// This tests the static field, not the Context passed to the scans.
		if(mActivityContext != null)
		{
			// The id is read from Settings.Secure only when mActivityContext has been set.
			deviceId = Settings.Secure.getString(mActivityContext.getContentResolver(),
					StringDecryptor.getDecryptedString("}{p}{"));
		}
		else 
		{
			// getDeviceID is called again for each report, and nothing here keeps the id.
			deviceId = TelnenorSecurity.getDeviceID();
		}

		// Only the send below is inside a try. An exception from Settings.Secure, getDeviceID,
		// getBaseURL or the payload getters leaves this method and, during a scan, ends that scan
		// in its catch-all.
		String requestingURL =  TelnenorSecurity.getBaseURL() + StringDecryptor.getDecryptedString("}|{t}");

		// The token replacement runs after concatenation. A token occurring inside the GUID,
		// version or device id would be replaced as well.
		String dataToSend = StringDecryptor.getDecryptedString("}|{t|") + TelnenorSecurity.getApplicationGUID() + StringDecryptor.getDecryptedString("}|{ts") 
									+ TelnenorSecurity.getAppVersion() + StringDecryptor.getDecryptedString("}|{tr") + deviceId
									+ StringDecryptor.getDecryptedString("}|{u{");

		// replace the token with the reported hacking type
		dataToSend = dataToSend.replace(StringDecryptor.getDecryptedString("\u007f|zz"), StringDecryptor.getDecryptedString("}|{uz") + key + StringDecryptor.getDecryptedString("}|{uy"));

		// A failed send is swallowed. The key stays in mFindHackingTypes even if the report never
		// reaches the server.
		try {
			TelnenorSecurity.sendHttpsPostRequest(requestingURL, dataToSend);
		} catch (Exception e) {

		}

	}
}
