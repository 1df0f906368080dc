/*
 * Records detected device and app integrity issues as string codes in a shared static list, turns
 * the first recorded code into a numeric type, and opens SecurityWarningActivity for it, falling
 * back to killing the app's processes when that cannot be done. reportThreats joins the recorded
 * codes into a payload and sends it with a pinned HTTPS POST, unless it equals the last payload
 * stored in SharedPreferences. The actual checks run through reflective calls on class and method
 * names returned by StringDecryptor. All state is static: mAppContext, mActivityContext and
 * currentActivity (set by ActivityLifeCycle on each resume) choose where UI is shown. initialize
 * should run first, because several methods dereference mAppContext without a null check. A
 * clipboard listener also wipes any text copied while the app is running.
 */
package com.telnenor.security;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.net.ssl.HttpsURLConnection;

import mitt.NorthBank.LogHelper;

import app.security.AppScanner;
import app.security.PinnedSocketFactory;
import app.security.PinningHelper;
import app.security.SecurityWarningActivity;
import app.security.StringDecryptor;

/**
 * The TelnenorSecurity class provides enhanced security features for Android applications.
 * It includes methods for performing various security checks such as root detection,
 * suspicious application scanning, keyboard scanning, and more.
 */
public class TelnenorSecurity {

	/**
	 * Written only in ActivityLifeCycle.onActivityResumed and null until the first resume. Callers
	 * treat null, or a cleared referent, as "no activity yet" and fall back to mActivityContext or
	 * mAppContext.
	 */
	private static WeakReference<Activity> currentActivity;

	/**
	 * These four arrays are read in pairs by index, class name and method name together, so
	 * matching entries must stay aligned. getIndex returns 0, so only the first pair of each set
	 * is ever invoked.
	 */
	public static String[] mChecksumClassArr = new String[] { StringDecryptor.getDecryptedString("}|zx\u007f"), StringDecryptor.getDecryptedString("}|zx~"), StringDecryptor.getDecryptedString("}|zx}"), StringDecryptor.getDecryptedString("}|zx|") };
	public static String[] mChecksumMethoddArr = new String[] { StringDecryptor.getDecryptedString("}|zxs"), StringDecryptor.getDecryptedString("}|zxr"), StringDecryptor.getDecryptedString("}|zy{"), StringDecryptor.getDecryptedString("}|zyz") };
	public static String[] mDeviceClassArr = new String[] { StringDecryptor.getDecryptedString("}|zyy"), StringDecryptor.getDecryptedString("}|zyx"), StringDecryptor.getDecryptedString("}|zy\u007f"), StringDecryptor.getDecryptedString("}|zy~") };
	public static String[] mDeviceMethoddArr = new String[] { StringDecryptor.getDecryptedString("}|zy}"), StringDecryptor.getDecryptedString("}|zy|"), StringDecryptor.getDecryptedString("}|zys"), StringDecryptor.getDecryptedString("}|zyr") };

	/**
	 * Codes of the security issues detected so far.
	 */
	public static ArrayList<String> mFindHackingTypes = new ArrayList<String>();

	/**
	 * Context State from Application created and Activity started
	 */
	public static Activity mActivityContext = null;
	public static Context mAppContext = null;
	/**
	 * Set to true by showSecurityWarning and never set back to false in this class. While it is
	 * true, every onActivityResumed classifies the issues and shows the warning again.
	 */
	public static boolean mSecurityIssueWindow = false;
	/**
	 * Written by addHackingIssue and recordRootDetection only while no application context or
	 * resumed activity exists; this class never reads it.
	 */
	public static String lastIssueIdentified = null;
	/**
	 * mdisableClipboard gates listener registration in disableClipboardData.
	 * mTelnenorClipboardReset is toggled by that listener so that the callback caused by its own
	 * clearing is ignored.
	 */
	public static boolean mdisableClipboard = true, mTelnenorClipboardReset = false;
	/**
	 * Passed as the app-name extra by showSecurityWarning, chosen by class type. scanHackingApps
	 * fills mKeyLoggerAppName, scanKeyboards fills mKeyboardName and setFridaServiceName fills
	 * mFridaServiceName.
	 */
	public static String mInsecureAppName, mKeyLoggerAppName, mKeyboardName, mFridaServiceName;
	/**
	 * A compile-time false, so every block guarded by it is skipped and its logging never runs.
	 */
	private static final boolean enableLogs = false; 

	static {
	    // All four names start from the same StringDecryptor value. A warning shown before the
	    // matching scan has stored a name therefore carries this default.
	    mInsecureAppName = StringDecryptor.getDecryptedString("}y");
	    mKeyLoggerAppName = StringDecryptor.getDecryptedString("}y");
	    mKeyboardName = StringDecryptor.getDecryptedString("}y");
	    mFridaServiceName = StringDecryptor.getDecryptedString("}y");
	}

	/**
	 * Unlike the other overloads, this one runs none of the four reflective start-up calls. It
	 * only stores both contexts and registers the clipboard listener.
	 */
	public static void initialize(Activity activityContext) {
		mActivityContext = activityContext;
		mAppContext = activityContext.getApplicationContext();
		disableClipboardData(activityContext);
	}

	/**
	 * Runs four no-argument static methods of one reflectively resolved class in a fixed order,
	 * then registers the clipboard listener. randamMethodCall swallows reflective failures, so a
	 * missing method skips only its own step. Each call of this overload adds another clipboard
	 * listener.
	 */
	public static void initialize(Context appicationContext) {
		mAppContext = appicationContext;

		String className = StringDecryptor.getDecryptedString("}|zzr");
		randamMethodCall(className, StringDecryptor.getDecryptedString("}|z{{"));
		randamMethodCall(className, StringDecryptor.getDecryptedString("}|z{z"));
		randamMethodCall(className, StringDecryptor.getDecryptedString("}|z{y"));
		randamMethodCall(className, StringDecryptor.getDecryptedString("}|z{x"));
		disableClipboardData(appicationContext);
	}

	public static void initialize(Activity activityContext, Context appicationContext) {
		mAppContext = appicationContext;
		mActivityContext = activityContext;
		// Both contexts are stored before these calls, so the invoked methods can use either one.
		String className = StringDecryptor.getDecryptedString("}|zzr");
		randamMethodCall(className, StringDecryptor.getDecryptedString("}|z{{"));
		randamMethodCall(className, StringDecryptor.getDecryptedString("}|z{z"));
		randamMethodCall(className, StringDecryptor.getDecryptedString("}|z{y"));
		randamMethodCall(className, StringDecryptor.getDecryptedString("}|z{x"));
		disableClipboardData(appicationContext);
	}

	/**
	 * Has an empty body, so calling it has no effect.
	 */
	public static void managementCheck() {
	}

	public static void jailbreakCheck() {
	}
	
	/**
	 * Runs the device check method found by reflection.
	 */
	public static void invokeDeviceCheck() {

		// getContextWithRetry can return null after its retries, and that null is then passed on
		// as the invoked method's argument.
		Context ctx = getContextWithRetry();
		randamMethodCall(ctx, mDeviceClassArr[getIndex()], mDeviceMethoddArr[getIndex()]);
	}

	/**
	 * Runs the security check method found by reflection.
	 */
	public static void invokeSecurityCheck() {

		Context ctx = getContextWithRetry();
		// The Context overload is used, so the target must be a static method declared with
		// exactly one Context parameter.
		randamMethodCall(ctx, StringDecryptor.getDecryptedString("}|zt~"), StringDecryptor.getDecryptedString("}|zt}"));
	}

	/**
	 * Waits for a context to become available, retrying a few times.
	 */
	public static Context getContextWithRetry() {
		// Prefers mActivityContext over mAppContext on each pass. Sleep comes before the loop
		// condition is checked again, so even a context found on the first pass costs one second.
		// With no context at all, passes one to five each sleep and pass six breaks, which returns
		// null after about five seconds. The caller's thread is blocked throughout, and an
		// interrupt becomes a RuntimeException.
		Context ctx = null;
		int retryCount = 0;
		while (ctx == null) {
			if (mActivityContext != null) {
				ctx = mActivityContext;
			} else {
				ctx = mAppContext;
			}
			retryCount++;
			if (retryCount > 5) {
				break;
			}
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return ctx;
	}

	public static void addRootIssue() {
		// Appends without checking for duplicates; reportThreats drops repeats when it builds the
		// reason string.
		mFindHackingTypes.add(StringDecryptor.getDecryptedString("}|{}z"));
	}

	public static void addHackingIssue() {
		String issueCode = StringDecryptor.getDecryptedString("}|zz|");
		mFindHackingTypes.add(issueCode);
		if(mAppContext == null || currentActivity == null)	{
			lastIssueIdentified=issueCode;
		}
	}

	public static int getIssueCount() {
		return mFindHackingTypes.size();
	}

	public static void recordRootDetection() {
		// This is the only adder with a null guard. The others rely on the list created at its
		// declaration.
		if (mFindHackingTypes == null) {
			mFindHackingTypes = new ArrayList<String>();
		}
		mFindHackingTypes.add(StringDecryptor.getDecryptedString("}|{}y"));
		if(mAppContext == null || currentActivity == null) {
			lastIssueIdentified=StringDecryptor.getDecryptedString("}|{}y");
		}
	}
	/**
	 * Always 0, so every array lookup that uses it selects the first element.
	 */
	public static int getIndex() {
		return 0;
	}

	public static void addEmulatorIssue() {
		String rootID = StringDecryptor.getDecryptedString("}|z{\u007f");
		mFindHackingTypes.add(rootID);
	}

	public static void luckyPatcherCheck() {
	}

	public static void addDebuggerIssue() {
		String rootID = StringDecryptor.getDecryptedString("}|zzs");
		mFindHackingTypes.add(rootID);
	}

	////////////////////////////////////////////
	public static void randamMethodCall(Context targetContext, String className, String methodName) {
		try {
			Class<?> ClassNameObj;

			className = (className.startsWith(StringDecryptor.getDecryptedString("xzsz")) ? className.substring(1) : className);

			ClassNameObj = Class.forName(className.replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("{{q")));

			Method methodName2 = ClassNameObj.getDeclaredMethod(methodName, Context.class);
			methodName2.setAccessible(true);
			methodName2.invoke(null, targetContext);

		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassNotFoundException e) {
		}
	}

	/**
	 * Chosen when the argument's static type is Activity. The target method's single parameter
	 * must be declared as Activity, not Context.
	 */
	public static void randamMethodCall(Activity targetContext, String className, String methodName) {
		try {
			Class<?> ClassNameObj;

			className = (className.startsWith(StringDecryptor.getDecryptedString("xzsz")) ? className.substring(1) : className);

			ClassNameObj = Class.forName(className.replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("{{q")));

			Method methodName2 = ClassNameObj.getDeclaredMethod(methodName, Activity.class);
			methodName2.setAccessible(true);
			methodName2.invoke(null, targetContext);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassNotFoundException e) {
		}
	}

	/**
	 * Same name handling as the other overloads, but it looks up and invokes a static method that
	 * takes no arguments.
	 */
	public static void randamMethodCall(String className, String methodName) {
		try {
			className = (className.startsWith(StringDecryptor.getDecryptedString("xzsz")) ? className.substring(1) : className);
			if(enableLogs) {
				System.out.println(StringDecryptor.getDecryptedString("}|zt\u007f")+className+StringDecryptor.getDecryptedString("{{q")+methodName+StringDecryptor.getDecryptedString("}xwtr"));
			}
			Class<?> ClassNameObj = Class.forName(className.replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("{{q")));

			Method methodName2 = ClassNameObj.getDeclaredMethod(methodName);
			methodName2.setAccessible(true);
			methodName2.invoke(null);
		} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassNotFoundException e) {
		}
	}
	////////////////////////////////////////////
	// HTTP Functions 

	public static String sendHttpsPostRequest(String url, String payload) throws Exception {

		// Steps run in order: open the connection, install the pinned socket factory, set the
		// method and headers, write the body, validate the pins, and read the response.
		URL obj = new URL(url);
	
		// The custom PinnedSocketFactory must be set before getOutputStream() opens the connection.
		HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
		PinnedSocketFactory socketFactory = new PinnedSocketFactory();
		// Must happen before getOutputStream, because that call makes the TLS connection with
		// whatever factory is set at that moment.
		con.setSSLSocketFactory(socketFactory);

		// add request header
		con.setRequestMethod(StringDecryptor.getDecryptedString("\u007f{w}"));
		con.setRequestProperty(StringDecryptor.getDecryptedString("uyz|"), StringDecryptor.getDecryptedString("}|zt|"));
		con.setRequestProperty(StringDecryptor.getDecryptedString("\u007fss}"), StringDecryptor.getDecryptedString("\u007fsru"));
		// Send post request
		con.setDoOutput(true);
		// DataOutputStream.writeBytes keeps only the low byte of each char. The payload should
		// therefore be Latin-1 text, or characters will be corrupted.
		DataOutputStream wr = new DataOutputStream(con.getOutputStream());
		wr.writeBytes(payload);
		wr.flush();
		wr.close();
		
        
        // Specify the SHA-256 pin for TLS pinning
	        List<String> validPins = new ArrayList<>();
	        // Only one SHA-256 pin is accepted, so a server certificate chain without that key
	        // fails validation.
	        validPins.add(StringDecryptor.getDecryptedString("}|zts"));

	        // Prepare TrustManagerExtensions to validate pinning
	        X509TrustManagerExtensions trustManagerExtensions = PinningHelper.prepTrustManager();

	        // Validate the pinning
	        PinningHelper.validatePinning(trustManagerExtensions, con, validPins);
		
		// readLine strips line terminators, so a multi-line response comes back joined without
		// newlines.
		BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
		StringBuffer response = new StringBuffer();
		String inputLine;

		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		in.close();
		//print result
		if(enableLogs) {
			System.out.println(StringDecryptor.getDecryptedString("}|ztr")+response);
		}
		return response.toString();

	}


	public static String getDeviceID() {
		if (mAppContext != null) {
			// Prefers the application context. If both contexts are null, the else branch throws a
			// NullPointerException.
			return Settings.Secure.getString(mAppContext.getContentResolver(), StringDecryptor.getDecryptedString("}{p}{"));
		} else {
			return Settings.Secure.getString(mActivityContext.getContentResolver(), StringDecryptor.getDecryptedString("}{p}{"));
		}
	}

	/**
	 * Returns early when the resumed activity is already SecurityWarningActivity, so warnings do
	 * not stack. With no context at all, it waits up to five seconds for one. With only an
	 * application context, it starts the warning in a new cleared task. With no context after
	 * waiting, it logs and terminates. Otherwise it starts the warning from the resumed activity,
	 * or mActivityContext, and finishes that activity's affinity. Failures at every level,
	 * including NoClassDefFoundError, end in terminateSession.
	 */
	public static void showSecurityWarning(int classType) {
		try {
			Activity alertActivityContext =null;
			if(enableLogs) {
				System.out.println(StringDecryptor.getDecryptedString("}|zu{"));
			}
			// Set before any early return, so the next activity resume shows the warning again
			// even if this attempt fails.
			mSecurityIssueWindow = true;
			if(currentActivity!=null) {
				if(currentActivity.get() instanceof SecurityWarningActivity) {
					//if Warning is already shown, just return.
					return;
				}
			}

			if(currentActivity == null && mActivityContext==null && mAppContext==null) {
				for(int i =0;i<5 ; i++) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(currentActivity == null && mActivityContext==null && mAppContext==null) {
						continue;
					}else {
						break;
					}
				}
			}

			if(enableLogs) {
				System.out.println(StringDecryptor.getDecryptedString("}|zuz")+classType);
			}
			// Extra keys read by SecurityWarningActivity: the first carries classType and the
			// second an app name.
			String finishAll = StringDecryptor.getDecryptedString("xsp");
			String appName = StringDecryptor.getDecryptedString("xzuz");
			try {
				if( currentActivity ==null && mActivityContext==null ) {
					if(mAppContext!=null) {
						try {
							Intent openSecurity = new Intent(mAppContext, SecurityWarningActivity.class);
							// FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from
							// a non-Activity context such as the application context.
							openSecurity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
							openSecurity.putExtra(finishAll, classType);
							// Types 12, 13 and 8 match classifyIssueType's results and select the
							// name stored by the matching scan. Any other type, including 0, sends
							// mInsecureAppName.
							if(classType == 12) {
								//Keylogger type exception
								openSecurity.putExtra(appName, mKeyLoggerAppName);
							}else if(classType == 13) {
								openSecurity.putExtra(appName, mKeyboardName);
							}else if(classType == 8) {
								openSecurity.putExtra(appName, mFridaServiceName);
							}else {
								openSecurity.putExtra(appName, mInsecureAppName);
							}
							mAppContext.startActivity(openSecurity);
						}catch(Exception e) {
							terminateSession();
						}
						
						return;
					}
					LogHelper.log(StringDecryptor.getDecryptedString("}|zuy"), StringDecryptor.getDecryptedString("}|zux"));
					terminateSession();
				}else {
					if(currentActivity!=null) {
						alertActivityContext =currentActivity.get();
					}
					// The weak referent can be cleared after garbage collection. If
					// mActivityContext is also null, the NullPointerException reaches the catch,
					// whose finish call throws again, and the outer catch then terminates the
					// session.
					if(alertActivityContext ==null){
						alertActivityContext = mActivityContext;
					}
					try {
						Intent openSecurity = new Intent(alertActivityContext, SecurityWarningActivity.class);
						openSecurity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						openSecurity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						openSecurity.putExtra(finishAll, classType);
						if(classType == 12) {
							//Keylogger type exception
							openSecurity.putExtra(appName, mKeyLoggerAppName);
						}else if(classType == 13) {
							openSecurity.putExtra(appName, mKeyboardName);
						}else if(classType == 8) {
							openSecurity.putExtra(appName, mFridaServiceName);
						}else {
							openSecurity.putExtra(appName, mInsecureAppName);
						}
						alertActivityContext.startActivity(openSecurity);
						alertActivityContext.finish();
						// finishAffinity also finishes the activities below this one that share
						// its affinity, so no earlier app screen remains behind the warning.
						alertActivityContext.finishAffinity();
					}catch(Exception e) {
						alertActivityContext.finish();
						terminateSession();
					}
				}

			}catch(Exception | NoClassDefFoundError e) {
				terminateSession();
			}

		} catch (Exception | NoClassDefFoundError e) {
			terminateSession();
		}
	}

	public static void killRunningProcesses() {
		//Kill processes
		ActivityManager am = (ActivityManager) mAppContext.getSystemService(StringDecryptor.getDecryptedString("\u007fs{u"));
		List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		for(int i = 0; i < procInfos.size(); i++)
		{
			StringDecryptor.killProcess(procInfos.get(i).pid);
		}
	}

	public static String getCurrentTime(){
		Date date = new Date();
		// Returns the fourth field of Date.toString() after splitting on a StringDecryptor
		// separator. With fewer than four fields, this throws ArrayIndexOutOfBoundsException.
		return date.toString().split(StringDecryptor.getDecryptedString("}~zu|"))[3];
	}

	public static boolean isInstalledFromStore()
	{
	    // A null installer, as with some sideloaded installs, gives false. Otherwise the installer
	    // name matches if it contains any of three substrings, not only if it equals one.
	    String store_check = mAppContext.getPackageManager().getInstallerPackageName(mAppContext.getPackageName());
	    if (store_check == null)
			return false;
	    return (store_check.contains(StringDecryptor.getDecryptedString("yx{~")) ||
				store_check.contains(StringDecryptor.getDecryptedString("}|zu\u007f")) ||
				store_check.contains(StringDecryptor.getDecryptedString("}|zu~")));
	}
	
	/**
	 * Looks only at the first recorded code and tests markers in a fixed order, so the first
	 * marker contained in it decides the type. Example: if the first code contains the third
	 * marker, the result is 3 even when later codes match others. The result is 0 for an empty
	 * list, a null first entry, or no match. The list is not cleared.
	 */
	private static int classifyIssueType() {		
		int issueType=0;
		if(mFindHackingTypes!=null && mFindHackingTypes.size()>0) {
			//Take one issue from the list and prepare an alert to show. Rest of the issues remain in the list.
			String identifiedIssue = mFindHackingTypes.get(0);
			if(identifiedIssue!=null) {
				if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|zu}"))){
					issueType=1;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|zu|"))){
					issueType=2;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|zus"))){
					issueType=3;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|zur"))){
					issueType=4;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|{|{"))){
					issueType=5;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|{|z"))){
					issueType=6;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|{|y"))){
					issueType=7;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|{|x"))){
					issueType=8;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|{|\u007f"))){
					issueType=9;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|{|~"))){
					issueType=10;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|{|}"))){
					issueType=11;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|{||"))){
					issueType=12;
				}else if(identifiedIssue.contains(StringDecryptor.getDecryptedString("}|{|s"))){
					issueType=13;
				}
				
			}else {
			    System.out.println(StringDecryptor.getDecryptedString("}|{|r"));
			}
				
		}else {
			System.out.println(StringDecryptor.getDecryptedString("}|{}{"));
		}

		return issueType;
	}
	
	public static int checkAppSignature() {
	    boolean googledSigned = true;
	    ApplicationInfo appInfo;
	    try {
	        // False only if this lookup throws or metaData is null. Bundle.getInt on a missing key
	        // returns 0 without throwing, so the key's presence is not tested.
	        appInfo = mAppContext.getPackageManager().getApplicationInfo(mAppContext.getPackageName(), PackageManager.GET_META_DATA );
			Bundle bundle = appInfo.metaData;
			bundle.getInt(StringDecryptor.getDecryptedString("}|zz{"));
	    } catch (Exception e) {
	        googledSigned = false;
	    }

	    // Returns 1 only when both the installer check and the metadata lookup pass; otherwise 0.
	    if(isInstalledFromStore() && googledSigned)
	    	return 1;
	    else
	    	return 0;
	}
	
	private static void terminateSession() {
		// Posting to the main looper lets the Toast and the process kill run on the UI thread,
		// whatever thread the caller is on. The Toast is shown only when an activity context is
		// stored.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {	
				if(mActivityContext!=null) {
					Toast.makeText(mActivityContext, "App session will be terminated due to insecure device settings. Please contact support.",  Toast.LENGTH_LONG).show();
				}
				killRunningProcesses();
			}			
	      });
	}

    public static void scanHackingApps() {

		AppScanner.Pair<Boolean, List<String>> isFoundPair = null;
		// Prefers the activity context. With neither context, it only prints, and isFoundPair
		// stays null, so nothing is recorded.
		if(TelnenorSecurity.mActivityContext!=null) {
			isFoundPair = AppScanner.findKeyLoggers(TelnenorSecurity.mActivityContext);
		}else if(TelnenorSecurity.mAppContext!=null) {
			isFoundPair = AppScanner.findKeyLoggers(TelnenorSecurity.mAppContext);
		}else {
			System.out.println(StringDecryptor.getDecryptedString("}|{}x"));
		}
		
		if (isFoundPair != null && isFoundPair.first) {
			mFindHackingTypes.add(StringDecryptor.getDecryptedString("}|{}\u007f"));
			StringBuilder sb = new StringBuilder();
			// Each name is followed by the separator, so the joined list ends with one. The result
			// replaces any earlier value of mKeyLoggerAppName.
			for (String appName : isFoundPair.second) {
				sb.append(appName).append(StringDecryptor.getDecryptedString("}\u007fqz"));
			}
			mKeyLoggerAppName = sb.toString();			
		}
    }

    public static void scanKeyboards() {
		AppScanner.Pair<String,String> keyboardObj = null;
		if(TelnenorSecurity.mActivityContext!=null) {
			keyboardObj = AppScanner.findCurrentKeyboard(TelnenorSecurity.mActivityContext);
		}else if(TelnenorSecurity.mAppContext!=null) {
			keyboardObj = AppScanner.findCurrentKeyboard(TelnenorSecurity.mAppContext);
		}else {
			System.out.println(StringDecryptor.getDecryptedString("}|{}~"));
		}
		if(keyboardObj!=null) {
			if(enableLogs) {
				System.out.println(StringDecryptor.getDecryptedString("}|{}}")+keyboardObj.first);
				System.out.println(StringDecryptor.getDecryptedString("}|{}|")+keyboardObj.second);
			}
			ArrayList<String> keyboardNames = AppScanner.getDefaultKeyboards();
			boolean isExist= false;
			// Flags the keyboard only when neither of the pair's values appears in AppScanner's
			// default list; a match on either one counts as a default keyboard.
			if(!keyboardNames.contains(keyboardObj.second) && !keyboardNames.contains(keyboardObj.first))
				isExist=true;
			if(isExist) {				
				mFindHackingTypes.add(StringDecryptor.getDecryptedString("}|{}s"));
				mKeyboardName=keyboardObj.first;
			}
		}
	}

	/**
	 * Uses the resumed activity, else mActivityContext, to build a non-cancelable dialog whose
	 * only button dismisses it. The dialog is created and shown inside runOnUiThread. With no
	 * activity, it falls back to a long Toast on the main looper, and with no context at all
	 * nothing is shown.
	 */
	public static void showAlert() {
		String message = StringDecryptor.getDecryptedString("}|{~{")+mKeyboardName+StringDecryptor.getDecryptedString("}|{~z");
		Activity localCurrentActivity = currentActivity != null ? currentActivity.get() : null;
		localCurrentActivity = localCurrentActivity != null ? localCurrentActivity : mActivityContext;

		if (localCurrentActivity != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(localCurrentActivity);
			builder.setCancelable(false);

			TextView titleTextView = new TextView(localCurrentActivity);
			titleTextView.setText(StringDecryptor.getDecryptedString("}|{}r"));
			titleTextView.setGravity(Gravity.CENTER);
			titleTextView.setTextSize(20);
			titleTextView.setTypeface(null, Typeface.BOLD);
			titleTextView.setPadding(40, 20, 40, 40);

			View titleDivider = new View(localCurrentActivity);
			titleDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
			titleDivider.setBackgroundColor(Color.GRAY);

			TextView messageTextView = new TextView(localCurrentActivity);
			messageTextView.setText(message);
			messageTextView.setGravity(Gravity.CENTER);
			messageTextView.setTextSize(16);
			messageTextView.setPadding(20, 40, 20, 40);

			LinearLayout dialogLayout = new LinearLayout(localCurrentActivity);
			dialogLayout.setOrientation(LinearLayout.VERTICAL);
			dialogLayout.setPadding(40, 40, 40, 40);
			dialogLayout.addView(titleTextView);
			dialogLayout.addView(titleDivider);
			dialogLayout.addView(messageTextView);

			builder.setView(dialogLayout);

			DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			};

			builder.setPositiveButton(StringDecryptor.getDecryptedString("z}t"), dialogListener);

			// The builder is configured on the calling thread, but create and show must run on the
			// UI thread, so they are posted there.
			localCurrentActivity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog alert11 = builder.create();
					alert11.show();
				}
			});

		} else {
			if (mAppContext != null) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mAppContext != null) {
							Toast.makeText(mAppContext, message, Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}
	}


	/**
	 * Package-private, so only classes in this package can set the name sent with type 8 warnings.
	 */
	static void setFridaServiceName(String fridaServiceName) {
		mFridaServiceName = fridaServiceName;
	}

	/**
	 * Called from reportThreats when issues were found.
	 */
	public static void onThreatsFound() {
		// Classifies from the first recorded code, so the warning reflects that code even when
		// more are listed.
		showSecurityWarning(classifyIssueType());
	}

	/**
	 * Activation requested over the secure message bus: runs the start-up checks again.
	 */
	public static void performActivation() {
		// Passes mAppContext back into initialize(Context). If it is null, the reflective calls
		// still run, but the clipboard registration then throws a NullPointerException. Each call
		// also adds another clipboard listener.
		initialize(mAppContext);
	}

	/**
	 * Authentication of the secure process requested over the secure message bus: runs the APK
	 * checksum scan named by the checksum arrays.
	 */
	public static void authenticateSecureProcess() {
		// getIndex returns 0, so the first checksum class and method are used, with a context that
		// may be null after the retries.
		randamMethodCall(getContextWithRetry(), mChecksumClassArr[getIndex()], mChecksumMethoddArr[getIndex()]);
	}

	/**
	 * Tracks the resumed activity and shows a pending security warning.
	 */
	public static class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle bundle) {

		}

		@Override
		public void onActivityStarted(Activity activity) {

		}

		@Override
		public void onActivityResumed(Activity activity) {
			// Stored even for SecurityWarningActivity itself, which makes showSecurityWarning
			// return early on that screen's resume instead of reopening it.
			currentActivity = new WeakReference<>(activity);
			//Since one issue be identified before Activity created. We had to deffer display alert after Resume
			if(mSecurityIssueWindow) {
				int classType = classifyIssueType();
				showSecurityWarning(classType);
			}
		}


		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	}

	/**
	 * Always true, so both branches in reportThreats that test it always run.
	 */
	public static boolean cloudThreatsRreportMode() {
		return true; 
	}

	/**
	 * Reports the detected threats to the server.
	 */
	public static void reportThreats() { 
		try {
			// getBaseURL plus a fixed path; the payload is built from the GUID, version and device
			// ID between fixed fragments.
			String hackingPreventionURL = getBaseURL()+ StringDecryptor.getDecryptedString("}|z{~");

			String correctedSMS = StringDecryptor.getDecryptedString("}|z{}") + getApplicationGUID() + StringDecryptor.getDecryptedString("}|z{|") + getAppVersion() + StringDecryptor.getDecryptedString("}|z{s") + getDeviceID() + StringDecryptor.getDecryptedString("}|z{r");

			int ISSUE_COUNT = mFindHackingTypes.size();
			String  hackingReason = StringDecryptor.getDecryptedString("}y");
			
			if(ISSUE_COUNT != 0) {
				for(int i=0; i<mFindHackingTypes.size(); i++) {
					// contains is a substring test on the joined string, so a code that occurs
					// inside an earlier one is dropped as a duplicate.
					if(!hackingReason.contains(mFindHackingTypes.get(i))) {
						hackingReason = hackingReason + StringDecryptor.getDecryptedString("{zs")+mFindHackingTypes.get(i);
					}
				}
				// Removes one leading character from the joined string, which starts with the
				// separator added before the first code.
				hackingReason = hackingReason.substring(1);

				// A placeholder in the payload is replaced by the joined reasons between two fixed
				// strings. With no issues, the placeholder is left as it is.
				correctedSMS = correctedSMS.replace(StringDecryptor.getDecryptedString("xxv\u007f"), StringDecryptor.getDecryptedString("txw")+hackingReason+StringDecryptor.getDecryptedString("\u007f\u007f"));
			}		
			
			if (TelnenorSecurity.cloudThreatsRreportMode()) {
				if (mFindHackingTypes.size() > 0) {
					// The warning is launched before the network step, and showSecurityWarning may
					// block for up to five seconds waiting for a context.
					onThreatsFound();
				}
			}

			// Skip reporting when the same payload was already reported
			Context localContext = (TelnenorSecurity.mActivityContext == null)?TelnenorSecurity.mAppContext:TelnenorSecurity.mActivityContext;
			String reportedSMS = StringDecryptor.getDecryptedString("}y");
			if(localContext!=null) {
				SharedPreferences prPt = localContext.getSharedPreferences(StringDecryptor.getDecryptedString("}|zt{"), Context.MODE_PRIVATE);
				reportedSMS = prPt.getString(StringDecryptor.getDecryptedString("}|ztz"), reportedSMS);
				if(!reportedSMS.isEmpty()) {
					reportedSMS = StringDecryptor.decrypt(reportedSMS);
				}
				SharedPreferences.Editor prefsPrivateEditor = prPt.edit();
				// The new payload is saved with a synchronous commit before the POST. A send that
				// throws still leaves it recorded, so an identical later payload is skipped.
				String temp = StringDecryptor.encrypt(correctedSMS);
				prefsPrivateEditor.putString(StringDecryptor.getDecryptedString("}|ztz"), temp);
				prefsPrivateEditor.commit();
			}
			// Without any context, reportedSMS keeps its StringDecryptor default, and the
			// comparison uses that value.
			if (TelnenorSecurity.cloudThreatsRreportMode() && !reportedSMS.equals(correctedSMS)) {
				if(enableLogs) {
					System.out.println(StringDecryptor.getDecryptedString("}|zty")+correctedSMS);
				}
				sendHttpsPostRequest(hackingPreventionURL, correctedSMS);
			}
		} catch (Exception i_Ex) {
				String exceptionStack = i_Ex.toString();
				// Every failure, including network errors raised when this runs on the main
				// thread, is only logged, so the method never throws.
				LogHelper.log(StringDecryptor.getDecryptedString("}|ztx"), exceptionStack);
        }
    }

    /**
     * Clears the clipboard whenever new text is copied.
     */
    public static void disableClipboardData(Context i_Context) {

    	
    	// Each call adds a new listener and none is ever removed. Multiple initialize calls
    	// therefore stack listeners that all react to the same change.
    	if(mdisableClipboard == true) {
    		
	        final ClipboardManager clipBoard = (ClipboardManager) i_Context.getSystemService(StringDecryptor.getDecryptedString("}yr||"));
	        if (clipBoard != null) {
	            clipBoard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
					@Override
					public void onPrimaryClipChanged() {
						if (clipBoard.hasPrimaryClip()) {
							ClipData.Item item = clipBoard.getPrimaryClip().getItemAt(0);
							final ClipData clip = clipBoard.getPrimaryClip();
							clip.getDescription();
							if(item == null) {
								return;
							}
							if(item.getText() == null) {
								return;
							}
							String copiedString = item.getText().toString();
							// Setting the empty clip below fires this listener again.
							// mTelnenorClipboardReset makes that second callback only reset the
							// flag, so the listener does not loop.
							if(!copiedString.isEmpty() && copiedString!= "" && !( TelnenorSecurity.mTelnenorClipboardReset == true)) {
								//Some data is copied to clipboard
								ClipData clearClip = ClipData.newPlainText("", "");
								clipBoard.setPrimaryClip(clearClip);
								TelnenorSecurity.mTelnenorClipboardReset = true;
							}else {
								TelnenorSecurity.mTelnenorClipboardReset = false;
							}
							
							try {
								// clearPrimaryClip exists only from API 28, and the version check
								// keeps older devices from calling it.
								if (Build.VERSION.SDK_INT >= 28) {
									// May fail without clipboard access; failures are ignored
									clipBoard.clearPrimaryClip();
								}
							}catch(Exception e){
							}
							
						}
					}
				});
	        }
    	}
    }

    public static int countApkAssets() 
    {
        int filesCount = 0;
    	// mAppContext must be set. sourceDir is the installed APK, opened below as a zip archive.
    	String apkPath = mAppContext.getApplicationInfo().sourceDir;

        try 
        {
            ZipFile zipFile = new ZipFile(apkPath);
            
             Enumeration<? extends ZipEntry> entries = zipFile.entries();
             while (entries.hasMoreElements()) 
             {
                 ZipEntry entry = entries.nextElement();
                 String entryName = entry.getName();
                 // Counts only file entries whose names start with a fixed prefix; directory
                 // entries are skipped.
                 if (!entry.isDirectory() && entryName.startsWith(StringDecryptor.getDecryptedString("}|zz~"))) {
                     filesCount++;
                 }
             }
            zipFile.close();
        }catch (IOException i_Ex){
	
		} catch (Exception i_Ex) {
			
        }
    	// On any exception, the count reached so far is returned: 0 if the archive failed to open,
    	// or a partial count if reading stopped midway.
    	return filesCount;
    }

	public static void assetsCheck() {
	}

	public static void crashCheck() {
	}
    
    public static String getAppVersion() {
        // Returns a fixed StringDecryptor value, and reportThreats embeds it in every payload.
        return StringDecryptor.getDecryptedString("}|zzz");
    }
    
    public static String getBaseURL() {
	    // Prefixed to the reporting path in reportThreats to form the POST URL.
	    return StringDecryptor.getDecryptedString("}|zzx");
	}
	
    public static String getDeveloperEmailID() {
        return StringDecryptor.getDecryptedString("}|zz\u007f");
    }
    
    public static String getFrameworkKey() {
        return StringDecryptor.getDecryptedString("}|zz}");
    }
    
    public static String getApplicationGUID() {
        return StringDecryptor.getDecryptedString("}|zzy");
    }

	public static void hackCheck() {
	}

	public static void malwareCheck() {
	}

	public static void securityCheck() {
	}

    /**
     * An instance method with an empty body, reachable only through an instance, unlike the static
     * API.
     */
    public void DeveloperOption() {
	}

	public void debugger() {
	}

	public void emulator() {
	}
	
	public void removeDebugInfo() {
	}
	
	public void rootedDevice(){
	}
	
	/**
	 * Needs its native implementation to be loaded. Without it, the call throws
	 * UnsatisfiedLinkError, which is an Error and is not caught by initFrida's catch of Exception.
	 */
	public static native void fridainit();
	
	public static void initFrida()
	{
		try {
			fridainit();
		} catch (Exception e)
	    {
	    }
	}
	
	}
