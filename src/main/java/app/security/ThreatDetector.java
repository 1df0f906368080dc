/*
 * Collects detected tampering issues as strings in one shared static list, reports them to a
 * remote endpoint, and sends the app to SecurityWarningActivity when any are present. The report,
 * add and scan methods append tags to mFindHackingTypes. classifyIssue maps the first tag to an
 * integer code, and showSecurityActivity launches the warning screen with that code and a name
 * chosen by it. Contexts come from the initialize overloads and from ActivityLifeCycle, which
 * tracks the resumed activity and re-launches the warning while mSecurityIssueWindow is set.
 * reportProtectionStatus stores each payload encrypted in SharedPreferences and POSTs it over a
 * pinned HTTPS connection only when it differs from the stored one.
 */
package app.security;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Every member is static, so all callers share one set of contexts, flags and issue tags for the
 * whole process.
 */
public class ThreatDetector {


    /**
     * Holds the default name sent with the warning intent; showSecurityActivity uses it for any
     * threat code other than 8, 12 and 13.
     */
    public static String mInsecureAppName = StringDecryptor.getDecryptedString("}y");
    /**
     * Replaced by scanKeyLoggers with the joined names of flagged apps; sent with threat code 12.
     */
    public static String mKeyLoggerAppName = StringDecryptor.getDecryptedString("}y");
    /**
     * Replaced by scanKeyboards with the first value of the detected keyboard pair; sent with code
     * 13 and shown by showAlert.
     */
    public static String mKeyboardName = StringDecryptor.getDecryptedString("}y");
    /**
     * Replaced through setFridaServiceName; sent with threat code 8.
     */
    public static String mFridaServiceName = StringDecryptor.getDecryptedString("}y");
    /**
     * Four class names that pair by position with mChecksumMethoddArr.
     */
    public static String[] mChecksumClassArr = {StringDecryptor.getDecryptedString("}|zx\u007f"), StringDecryptor.getDecryptedString("}|zx~"), StringDecryptor.getDecryptedString("}|zx}"), StringDecryptor.getDecryptedString("}|zx|")};


    /**
     * Method names matched by index to mChecksumClassArr, so both arrays must stay the same length
     * and order.
     */
    public static String[] mChecksumMethoddArr = {StringDecryptor.getDecryptedString("}|zxs"), StringDecryptor.getDecryptedString("}|zxr"), StringDecryptor.getDecryptedString("}|zy{"), StringDecryptor.getDecryptedString("}|zyz")};



    /**
     * Class names for runDeviceHook; each entry pairs with the method name at the same index in
     * mDeviceMethoddArr.
     */
    public static String[] mDeviceClassArr = {StringDecryptor.getDecryptedString("}|zyy"), StringDecryptor.getDecryptedString("}|zyx"), StringDecryptor.getDecryptedString("}|zy\u007f"), StringDecryptor.getDecryptedString("}|zy~")};
    /**
     * Package-private setter, so only code in app.security can change the name sent with threat
     * code 8.
     */
    static  void  setFridaServiceName(String fridaserrviceName){
        mFridaServiceName = fridaserrviceName;
    }


    /**
     * Must stay index-aligned with mDeviceClassArr, because runDeviceHook reads both arrays with
     * the same getIndex value.
     */
    public static String[] mDeviceMethoddArr = {StringDecryptor.getDecryptedString("}|zy}"), StringDecryptor.getDecryptedString("}|zy|"), StringDecryptor.getDecryptedString("}|zys"), StringDecryptor.getDecryptedString("}|zyr")};

    /**
     * A compile-time false constant, so every println guarded by it is skipped and the decrypted
     * log strings are never built.
     */
    private static final boolean enableLogs = false;

    /**
     * A weak reference, so tracking the latest resumed activity does not keep it alive after it is
     * destroyed; only onActivityResumed assigns it.
     */
    private  static  WeakReference<Activity> currentActivity = null;

    /**
     * Always returns 0, so runDeviceHook only ever uses the first entry of each device array.
     */
    public static int getIndex(){
        int index = 0;

        return index;
    }




    /**
     * Launches SecurityWarningActivity with the threat code and a name extra, falling back to
     * showToastAndKill on any failure. It prefers an activity context and uses the application
     * context only when no activity is known, waiting up to five seconds when nothing is available
     * yet.
     */
    public static void showSecurityActivity(int threat_code) {
        try {
            if (enableLogs)
                System.out.println(StringDecryptor.getDecryptedString("}|zu{"));
            // Set before any launch attempt and never cleared in this class, so every later
            // onActivityResumed retries the warning even if this launch fails.
            mSecurityIssueWindow = true;
            if (currentActivity != null) {
                Activity cur_activity = currentActivity.get();
                // onActivityResumed calls this method on every resume while the flag is set,
                // including the warning screen's own resume; returning here stops it from
                // relaunching itself in a loop.
                if (cur_activity instanceof SecurityWarningActivity) {
                    return;
                }
            }
            // Blocks the calling thread for one second per attempt, at most five seconds, until
            // some context appears.
            if((currentActivity == null) && (mActivityContext == null) && (mAppContext == null))
            {

                // An interrupt only prints its stack trace and the loop keeps going, so
                // interrupting does not shorten the wait.
                for (int i = 0; i < 5; i++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if ((currentActivity != null) || (mActivityContext != null) || (mAppContext != null)) {
                        break;
                    }
                }
            }
            if (enableLogs)
                System.out.println(StringDecryptor.getDecryptedString("}|zuz") + threat_code);
            // Only the application context is left, so the intent must carry
            // FLAG_ACTIVITY_NEW_TASK to start from a non-activity context.
            if ((currentActivity == null) && (mActivityContext == null)) {
                if (mAppContext != null) {
                    try {
                        Intent intent = new Intent(mAppContext, SecurityWarningActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                        // The code goes under one key and the name under another. For example,
                        // threat_code 12 sends mKeyLoggerAppName and 8 sends mFridaServiceName.
                        intent.putExtra(StringDecryptor.getDecryptedString("xsp"), threat_code);
                        if (threat_code == 12)
                            intent.putExtra(StringDecryptor.getDecryptedString("xzuz"), mKeyLoggerAppName);
                        else if (threat_code == 13)
                            intent.putExtra(StringDecryptor.getDecryptedString("xzuz"), mKeyboardName);
                        else if (threat_code == 8)
                            intent.putExtra(StringDecryptor.getDecryptedString("xzuz"), mFridaServiceName);
                        else
                            intent.putExtra(StringDecryptor.getDecryptedString("xzuz"), mInsecureAppName);


                        mAppContext.startActivity(intent);
                    } catch (Exception localException2) {
                        showToastAndKill();
                    }
                } else {
                    LogHelper.log(StringDecryptor.getDecryptedString("}|zuy"), StringDecryptor.getDecryptedString("}|zux"));
                    showToastAndKill();
                }
            }
            else {


                // Prefers the weakly held resumed activity and falls back to mActivityContext when
                // the reference was never set or has been cleared.
                Activity temp = null;
                if (currentActivity != null)
                {
                    temp = currentActivity.get();
                }

                if(temp == null)
                    temp = mActivityContext;

                try {
                    Intent intent = new Intent(temp, SecurityWarningActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra(StringDecryptor.getDecryptedString("xsp"), threat_code);
                    if (threat_code == 12)
                        intent.putExtra(StringDecryptor.getDecryptedString("xzuz"), mKeyLoggerAppName);
                    else if (threat_code == 13)
                        intent.putExtra(StringDecryptor.getDecryptedString("xzuz"), mKeyboardName);
                    else if (threat_code == 8)
                        intent.putExtra(StringDecryptor.getDecryptedString("xzuz"), mFridaServiceName);
                    else
                        intent.putExtra(StringDecryptor.getDecryptedString("xzuz"), mInsecureAppName);


                    // Starts the warning first, then finishes this activity and its affinity
                    // stack, so the app cannot return to the protected screens.
                    temp.startActivity(intent);
                    temp.finish();
                    temp.finishAffinity();
                } catch (Exception localException2) {
                    // temp is finished before the kill path so the failing screen is not left
                    // visible while the posted kill runs.
                    temp.finish();
                    showToastAndKill();
                }
            }
        } catch (Exception | NoClassDefFoundError localException2) {
            showToastAndKill();
        }
    }

    /**
     * Appends a tag. classifyIssue reads only the first entry, so whichever report runs first
     * decides the threat code.
     */
    public static void reportEmulatorIssue() {
        String feedback_msg = StringDecryptor.getDecryptedString("}|z{\u007f");
        mFindHackingTypes.add(feedback_msg);
    }

    /**
     * Recreates the list if it is null, appends the tag, and records it as lastIssueIdentified
     * when a context or resumed activity is still missing.
     */
    public static void reportRootIssue() {
        String feedback_msg = StringDecryptor.getDecryptedString("}|{}y");
        if (mFindHackingTypes == null) {
            mFindHackingTypes = new ArrayList<>();
        }
        mFindHackingTypes.add(feedback_msg);
        // The if body is empty, so the else branch runs when either mAppContext or currentActivity
        // is null.
        if ((mAppContext != null) && (currentActivity != null)) ;
        else {
            ThreatDetector.lastIssueIdentified = StringDecryptor.getDecryptedString("}|{}y");
        }
    }


    /**
     * Loads a class by name and invokes its static method that takes exactly one Context. A
     * leading prefix is stripped and a substring replaced in the name first. The receiver is null,
     * so the target must be static. A missing class or method is swallowed and the call simply
     * does nothing.
     */
    public static void randamMethodCall(Context context, String ClassName, String MethodName) {
        try {
            String class_name = ClassName;
            if (ClassName.startsWith(StringDecryptor.getDecryptedString("xzsz")))
                class_name = ClassName.substring(1);
            Class ClassNameObj = Class.forName(class_name.replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("{{q")));
            // getDeclaredMethod matches the exact parameter type, so a method declared with an
            // Activity or subclass parameter is not found here.
            Method ClassNameMethod = ClassNameObj.getDeclaredMethod(MethodName, new Class[]{Context.class});
            ClassNameMethod.setAccessible(true);
            ClassNameMethod.invoke(null, new Object[]{context});
        } catch (
                NoSuchMethodException | IllegalAccessException | IllegalArgumentException |
                InvocationTargetException | ClassNotFoundException localException) {
        }
    }

    /**
     * Same lookup as the Context overload, but the target must declare exactly an Activity
     * parameter.
     */
    public static void randamMethodCall(Activity activity, String ClassName, String MethodName) {
        try {
            String class_name = ClassName;
            if (ClassName.startsWith(StringDecryptor.getDecryptedString("xzsz")))
                class_name = ClassName.substring(1);
            Class ClassNameObj = Class.forName(class_name.replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("{{q")));
            Method ClassNameMethod = ClassNameObj.getDeclaredMethod(MethodName, new Class[]{Activity.class});
            ClassNameMethod.setAccessible(true);
            ClassNameMethod.invoke(null, new Object[]{activity});
        } catch (
                NoSuchMethodException | IllegalAccessException | IllegalArgumentException |
                InvocationTargetException | ClassNotFoundException localException) {
        }
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void reservedHookB() {

    }

    /**
     * Same lookup and invocation as the overloads above, for a static method with no parameters.
     */
    public static void randamMethodCall(String ClassName, String MethodName) {
        try {
            String class_name = ClassName;
            if (ClassName.startsWith(StringDecryptor.getDecryptedString("xzsz")))
                class_name = ClassName.substring(1);
            if (enableLogs)
                System.out.println(StringDecryptor.getDecryptedString("}|zt\u007f") + class_name + StringDecryptor.getDecryptedString("{{q") + MethodName + StringDecryptor.getDecryptedString("}xwtr"));
            Class ClassNameObj = Class.forName(class_name.replace(StringDecryptor.getDecryptedString("{~t"), StringDecryptor.getDecryptedString("{{q")));
            Method ClassNameMethod = ClassNameObj.getDeclaredMethod(MethodName, new Class[0]);
            ClassNameMethod.setAccessible(true);
            // Exceptions thrown inside the target arrive wrapped in InvocationTargetException and
            // are dropped with the others.
            ClassNameMethod.invoke(null, new Object[0]);
        } catch (
                NoSuchMethodException | IllegalAccessException | IllegalArgumentException |
                InvocationTargetException | ClassNotFoundException localException) {
        }
    }

    /**
     * Counts non-directory entries in the installed APK whose names start with a fixed prefix.
     */
    public static int countApkEntries() {
        int numFiles = 0;
        // Outside the try block, so a null mAppContext throws here instead of returning 0.
        String apkPath = mAppContext.getApplicationInfo().sourceDir;
        try {
            ZipFile zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Directories are skipped, so only files under the prefix count. For example, two
                // files and one folder under it give 2.
                if (!entry.isDirectory() && entryName.startsWith(StringDecryptor.getDecryptedString("}|zz~"))) {
                    numFiles++;
                }
            }
            zipFile.close();
        } catch (IOException e) {
        } catch (Exception e) {

        }
        // If reading fails partway, the catches fall through and return the count reached so far.
        return numFiles;
    }


    /**
     * Waits for a context, which takes about one to five seconds, then reflectively invokes one
     * fixed static method with it.
     */
    public static void runContextHook() {
        Context context = waitForContext();
        randamMethodCall(context, StringDecryptor.getDecryptedString("}|zt~"), StringDecryptor.getDecryptedString("}|zt}"));
    }

    /**
     * With getIndex returning 0, this always calls the first device class and method pair.
     */
    public static void runDeviceHook() {
        Context context = waitForContext();
        randamMethodCall(context, mDeviceClassArr[getIndex()], mDeviceMethoddArr[getIndex()]);
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void reservedHookA() {

    }

    /**
     * Appends the debug tag without a null check, relying on the list's non-null initial value.
     */
    public static void reportDebugIssue() {

        String feedback_msg = StringDecryptor.getDecryptedString("}|zzs");

        ThreatDetector.mFindHackingTypes.add(feedback_msg);
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void reservedHookC() {

    }

    // Public Methods
    public static void initialize(Activity activity) {
        // Stores the activity and its application context and installs the clipboard listener.
        // Unlike the other overloads, it runs none of the four reflective startup calls.
        ThreatDetector.mActivityContext = activity;
        ThreatDetector.mAppContext = activity.getApplicationContext();
        disableClipboardData(activity);
    }

    /**
     * Stores only the application context, runs four no-argument static methods of one class in a
     * fixed order, then installs the clipboard listener.
     */
    public static void initialize(Context context) {
        ThreatDetector.mAppContext = context;
        String class_name = StringDecryptor.getDecryptedString("}|{~y");
        randamMethodCall(class_name, StringDecryptor.getDecryptedString("}|z{{"));
        randamMethodCall(class_name, StringDecryptor.getDecryptedString("}|z{z"));
        randamMethodCall(class_name, StringDecryptor.getDecryptedString("}|{~x"));
        randamMethodCall(class_name, StringDecryptor.getDecryptedString("}|z{x"));

        // Each initialize call registers another listener, so calling more than one overload adds
        // duplicate clipboard listeners.
        disableClipboardData(context);

    }





    /**
     * Same as the Context overload, but also stores the activity, so later launches and dialogs
     * can use it instead of the application context.
     */
    public static void initialize(Activity activity, Context context) {
        ThreatDetector.mAppContext = context;
        mActivityContext = activity;
        String class_name = StringDecryptor.getDecryptedString("}|{~y");
        randamMethodCall(class_name, StringDecryptor.getDecryptedString("}|z{{"));
        randamMethodCall(class_name, StringDecryptor.getDecryptedString("}|z{z"));
        randamMethodCall(class_name, StringDecryptor.getDecryptedString("}|{~x"));
        randamMethodCall(class_name, StringDecryptor.getDecryptedString("}|z{x"));

        disableClipboardData(context);

    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void reservedHookD() {

    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void reservedHookE() {

    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void reservedHookF() {

    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void reservedHookG() {

    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void reservedHookH() {

    }

    /**
     * Appends the default tag. Like the other reports, it only changes the result of classifyIssue
     * if it is the first entry.
     */
    public static void addDefaultIssue() {
        String feedback_msg = StringDecryptor.getDecryptedString("}|{}z");
        mFindHackingTypes.add(feedback_msg);
    }

    /**
     * Appends the hook tag and mirrors it into lastIssueIdentified when either the context or the
     * resumed activity is missing.
     */
    public static void addHookIssue() {
        String feedback_msg = StringDecryptor.getDecryptedString("}|zz|");
        mFindHackingTypes.add(feedback_msg);
        if ((mAppContext != null) && (currentActivity != null)) ;
        else {

            ThreatDetector.lastIssueIdentified = feedback_msg;
        }
    }

    /**
     * Counts every entry, including repeated tags, so reporting the same issue twice gives 2.
     */
    public static int getIssueCount() {
        return mFindHackingTypes.size();
    }

    // Polls for a context, sleeping one second per attempt, for at most six attempts
    public static Context waitForContext() {

        // Prefers the activity context over the application context on each attempt. The sleep
        // runs even after a context is found, so success costs one second. With both null, five
        // sleeps pass, the sixth attempt breaks, and null returns after about five seconds. An
        // interrupt becomes a RuntimeException.
        Context context = null;
        int count = 0;

        while (context == null) {

            if ((mActivityContext != null))
                context = mActivityContext;
            else
                context = mAppContext;
            count++;

            if (count > 5)
                break;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return context;
    }

    /**
     * Reads a Settings.Secure value through the application context, or through the activity when
     * the application context is null. If both are null, it throws a NullPointerException.
     */
    public static String getDeviceID() {
        String deviceId = "";
        if (mAppContext != null)
            deviceId = Settings.Secure.getString(mAppContext.getContentResolver(), StringDecryptor.getDecryptedString("}{p}{"));
        else
            deviceId = Settings.Secure.getString(mActivityContext.getContentResolver(), StringDecryptor.getDecryptedString("}{p}{"));
        return deviceId;
    }






    /**
     * Asks the ActivityManager for the running app processes and passes each pid in turn to
     * StringDecryptor.killProcess. It requires mAppContext to be set.
     */
    public static void killRunningProcesses() {
        ActivityManager my_activity_manager = (ActivityManager) mAppContext.getSystemService(StringDecryptor.getDecryptedString("\u007fs{u"));
        List<ActivityManager.RunningAppProcessInfo> l = my_activity_manager.getRunningAppProcesses();
        for (int i = 0; i < l.size(); i++) {
            StringDecryptor.killProcess(l.get(i).pid);
        }
    }

    /**
     * Splits Date.toString by a fixed pattern and returns the fourth token. Fewer than four tokens
     * would throw ArrayIndexOutOfBoundsException.
     */
    public static String getCurrentTime() {

        Date date = new Date();
        String[] splitDate = date.toString().split(StringDecryptor.getDecryptedString("}~zu|"));

        return splitDate[3];
    }

    public static boolean isInstalledFromStore() {
        // getInstallerPackageName returns null when no installer is recorded, which counts as not
        // installed from a store.
        String store_check = mAppContext.getPackageManager().getInstallerPackageName(mAppContext.getPackageName());
        if (store_check == null)
            return false;
        // The result is true when the installer name contains any one of three substrings.
        if (store_check.contains(StringDecryptor.getDecryptedString("yx{~")) || store_check.contains(StringDecryptor.getDecryptedString("}|zu\u007f")) || store_check.contains(StringDecryptor.getDecryptedString("}|zu~")))
            return true;
        return false;
    }

    /**
     * Returns 1 only when isInstalledFromStore is true and the metadata lookup did not throw.
     * Bundle.getInt gives 0 for a missing key, so the check fails only if the lookup throws or
     * metaData is null. For example, a sideloaded install returns 0.
     */
    public static int getSignatureStatus() {
        int GooglePlaySignStatus = 1;
        boolean GooglePlaySignCheck = true;
        try {
            ApplicationInfo ai = mAppContext.getPackageManager().getApplicationInfo(mAppContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            aBundle.getInt(StringDecryptor.getDecryptedString("}|zz{"));
        } catch (Exception localException) {
            GooglePlaySignCheck = false;
        }
        if ((!isInstalledFromStore()) || (!GooglePlaySignCheck))
            GooglePlaySignStatus = 0;
        return GooglePlaySignStatus;
    }

    /**
     * Only Exception subclasses are caught, so an Error from the native call, such as
     * UnsatisfiedLinkError when no implementation is registered, still propagates.
     */
    public static void initFrida() {
        try {
            fridainit();
        } catch (Exception localException2) {
        }
    }

    /**
     * Classifies the current issues and launches the warning. It can block up to five seconds when
     * no context is known yet.
     */
    public static void reportThreats() {
        showSecurityActivity(classifyIssue());
    }

    /**
     * A constant true, so both cloud-report blocks in reportProtectionStatus always run.
     */
    public static boolean cloudThreatsRreportMode() {
        return true;
    }

    /**
     * Looks only at the first recorded tag and returns the code of the first substring that
     * matches, in the order 1 to 13. An empty list, a null first entry or no match gives 0. Check
     * order matters if one tag contains another.
     */
    private static int classifyIssue() {
        int threat_code = 0;

        if ((mFindHackingTypes != null) && (mFindHackingTypes.size() > 0)) {
            String hack_type = mFindHackingTypes.get(0);
            if (hack_type != null) {
                if (hack_type.contains(StringDecryptor.getDecryptedString("}|zu}")))
                    threat_code = 1;
                else if (hack_type.contains(StringDecryptor.getDecryptedString("}|zu|"))) {
                    threat_code = 2;
                } else if (hack_type.contains(StringDecryptor.getDecryptedString("}|zus")))
                    threat_code = 3;

                else if (hack_type.contains(StringDecryptor.getDecryptedString("}|zur"))) {
                    threat_code = 4;

                } else if (hack_type.contains(StringDecryptor.getDecryptedString("}|{|{")))
                    threat_code = 5;

                else if (hack_type.contains(StringDecryptor.getDecryptedString("}|{|z")))
                    threat_code = 6;

                else if (hack_type.contains(StringDecryptor.getDecryptedString("}|{|y")))
                    threat_code = 7;

                else if (hack_type.contains(StringDecryptor.getDecryptedString("}|{|x")))
                    threat_code = 8;

                else if (hack_type.contains(StringDecryptor.getDecryptedString("}|{|\u007f")))
                    threat_code = 9;

                else if (hack_type.contains(StringDecryptor.getDecryptedString("}|{|~")))
                    threat_code = 10;

                else if (hack_type.contains(StringDecryptor.getDecryptedString("}|{|}")))
                    threat_code = 11;

                else if (hack_type.contains(StringDecryptor.getDecryptedString("}|{||")))
                    threat_code = 12;

                else if (hack_type.contains(StringDecryptor.getDecryptedString("}|{|s")))
                    threat_code = 13;

            } else {
                System.out.println(StringDecryptor.getDecryptedString("}|{|r"));
            }
        } else {
            System.out.println(StringDecryptor.getDecryptedString("}|{}{"));
        }
        return threat_code;
    }

    /**
     * Returns a fixed string from StringDecryptor; it uses no state.
     */
    public static String getDeveloperEmailID() {
        return StringDecryptor.getDecryptedString("}|zz\u007f");
    }

    /**
     * Works in two phases. The first builds the URL and payload from the base URL, GUID, version
     * and device id, and aborts with a log entry if any of these throw. The second adds the issue
     * list, shows the warning, persists the payload and posts it if it changed.
     */
    public static void reportProtectionStatus() {
        String hacking_prevention_safety_api_url;
        String hacking_prevention_feedback;
        int len;
        try {
            hacking_prevention_safety_api_url = getBaseURL() + StringDecryptor.getDecryptedString("}|z{~");
            hacking_prevention_feedback = StringDecryptor.getDecryptedString("}|z{}") + getApplicationGUID() + StringDecryptor.getDecryptedString("}|z{|") + getAppVersion() + StringDecryptor.getDecryptedString("}|z{s") + getDeviceID() + StringDecryptor.getDecryptedString("}|z{r");
            len = mFindHackingTypes.size();
        } catch (Exception e) {
            String exception = e.toString();
            LogHelper.log(StringDecryptor.getDecryptedString("}|ztx"), exception);
            return;
        }
        try {
            String current_status = StringDecryptor.getDecryptedString("}y");
            if (len != 0) {
                String cur = current_status;
                // Deduplicates with a substring test, so an entry already contained in the joined
                // text is skipped. Its tag is then missing from the payload even if it differs
                // from the entry that contains it.
                for (int i = 0; i < mFindHackingTypes.size(); i++) {
                    if (!cur.contains(mFindHackingTypes.get(i))) {
                        cur += StringDecryptor.getDecryptedString("{zs");
                        cur += mFindHackingTypes.get(i);
                    }
                }
                // Drops the first character of the joined string before it replaces a placeholder
                // in the payload.
                cur = cur.substring(1);
                hacking_prevention_feedback = hacking_prevention_feedback.replace(StringDecryptor.getDecryptedString("xxv\u007f"), StringDecryptor.getDecryptedString("txw") + cur + StringDecryptor.getDecryptedString("\u007f\u007f"));
            }


            // The warning launches before the payload is stored or sent, so sending waits for
            // showSecurityActivity, which may block up to five seconds.
            if (cloudThreatsRreportMode()) {
                if (mFindHackingTypes.size() > 0)
                    reportThreats();
            }

            // Reads the previous payload, decrypting it unless it is empty, then stores the new
            // one encrypted with a synchronous commit.
            Context context = mActivityContext;
            String existirng_qstatus = current_status;

            if (context == null) context = mAppContext;
            if (context != null) {
                SharedPreferences pref7593 = context.getSharedPreferences(StringDecryptor.getDecryptedString("}|zt{"), 0);
                existirng_qstatus = pref7593.getString(StringDecryptor.getDecryptedString("}|ztz"), current_status);
                if (!existirng_qstatus.isEmpty())
                    existirng_qstatus = StringDecryptor.decrypt(existirng_qstatus);
                SharedPreferences.Editor editor = pref7593.edit();
                String temp = StringDecryptor.encrypt(hacking_prevention_feedback);
                editor.putString(StringDecryptor.getDecryptedString("}|ztz"), temp);
                editor.commit();
            }

            if (cloudThreatsRreportMode()) {
                // Posts only when the payload differs from the stored copy. The new copy is stored
                // before posting, so if the post throws, the same payload is not sent again on the
                // next call.
                if (!existirng_qstatus.equals(hacking_prevention_feedback)) {
                    if (enableLogs)
                        System.out.println(StringDecryptor.getDecryptedString("}|zty") + hacking_prevention_feedback);
                    String post_data = hacking_prevention_feedback;
                    sendHttpsPostRequest(hacking_prevention_safety_api_url, post_data);
                }
            }
        } catch (Exception e) {
            String exception = e.toString();
            LogHelper.log(StringDecryptor.getDecryptedString("}|ztx"), exception);
        }

    }

    /**
     * Implemented in native code; initFrida is its only caller here.
     */
    public static native void fridainit();

    /**
     * Returns a fixed string from StringDecryptor that becomes part of the report payload.
     */
    public static String getAppVersion() {
        return StringDecryptor.getDecryptedString("}|zzz");
    }

    /**
     * The report endpoint is this value plus a fixed path.
     */
    public static String getBaseURL() {
        return StringDecryptor.getDecryptedString("}|zzx");
    }

    /**
     * Returns a fixed string from StringDecryptor that identifies the app in the payload.
     */
    public static String getApplicationGUID() {
        return StringDecryptor.getDecryptedString("}|zzy");
    }

    /**
     * Returns a fixed string from StringDecryptor; it uses no state.
     */
    public static String getFrameworkKey() {
        return StringDecryptor.getDecryptedString("}|zz}");
    }

    // Method to send a POST request to the specified URL
    public static String sendHttpsPostRequest(String url, String dataToSend) throws Exception {
        // Uses PinnedSocketFactory for the TLS socket and sets a request method and two headers
        // from fixed strings.
        URL obj = new URL(url);
        HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
        con.setSSLSocketFactory(new PinnedSocketFactory());
        con.setRequestMethod(StringDecryptor.getDecryptedString("\u007f{w}"));
        con.setRequestProperty(StringDecryptor.getDecryptedString("uyz|"), StringDecryptor.getDecryptedString("}|zt|"));
        con.setRequestProperty(StringDecryptor.getDecryptedString("\u007fss}"), StringDecryptor.getDecryptedString("\u007fsru"));
        con.setDoOutput(true);

        // Send post request
        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
        // DataOutputStream.writeBytes keeps only the low byte of each char, so the payload must be
        // single-byte characters to arrive unchanged.
        wr.writeBytes(dataToSend);
        wr.flush();
        wr.close();

        List<String> expectedPublicKeys = new ArrayList<String>();
        expectedPublicKeys.add(StringDecryptor.getDecryptedString("}|zts"));
        X509TrustManagerExtensions trustManagerExt = PinningHelper.prepTrustManager();
        // Pinning is checked against one expected key after the body is written but before the
        // response is read.
        PinningHelper.validatePinning(trustManagerExt, con, expectedPublicKeys);
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        // Lines are joined without separators, so line breaks in the response are lost.
        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();
        if (enableLogs)
            System.out.println(StringDecryptor.getDecryptedString("}|ztr") + response);
        return response.toString();
    }

    /**
     * Does nothing unless mdisableClipboard is true. Otherwise it registers a listener that
     * replaces copied non-empty text with a clip of its own and then clears the clipboard.
     * mTelnenorClipboardReset keeps the nested callback, fired by that replacement, from replacing
     * its own clip again.
     */
    public static void disableClipboardData(Context context) {
        if (mdisableClipboard) {
            final ClipboardManager clipBoard = (ClipboardManager) context.getSystemService(StringDecryptor.getDecryptedString("}yr||"));
            if (clipBoard != null) {
                clipBoard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                    @Override
                    public void onPrimaryClipChanged() {
                        // Handle the clipboard change event here
                        if (clipBoard.hasPrimaryClip()) {

                            // Only the first item's text is inspected; a null item or non-text
                            // clip returns before any clearing.
                            ClipData.Item item = clipBoard.getPrimaryClip().getItemAt(0);
                            ClipData clipData = clipBoard.getPrimaryClip();
                            ClipDescription clipDescription = clipData.getDescription();
                            if (item == null)
                                return;
                            if (item.getText() == null)
                                return;
                            String edit = item.getText().toString();
                            if (!edit.isEmpty()) {
                                String empt = StringDecryptor.getDecryptedString("}y");
                                // The flag flips to true after a replacement and back to false on
                                // the next callback, so replacements alternate with pass-throughs.
                                if ((edit != empt) && (!mTelnenorClipboardReset)) {
                                    ClipData clip = ClipData.newPlainText(empt, empt);
                                    clipBoard.setPrimaryClip(clip);
                                    mTelnenorClipboardReset = true;
                                } else {
                                    mTelnenorClipboardReset = false;
                                }
                            } else {
                                mTelnenorClipboardReset = false;
                            }
                            try {
                                // clearPrimaryClip exists only from API 28, and any exception it
                                // throws is dropped.
                                if (android.os.Build.VERSION.SDK_INT >= 28) {
                                    clipBoard.clearPrimaryClip();
                                }
                            } catch (Exception localException2) {
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Read when disableClipboardData runs, so setting it to false only has an effect before an
     * initialize call.
     */
    public static boolean mdisableClipboard = true;
    /**
     * Shared by every registered listener, so duplicate listeners toggle the same flag.
     */
    public static boolean mTelnenorClipboardReset = false;


    /**
     * Set by initialize and read by nearly every method. Unlike currentActivity, it is a strong
     * reference.
     */
    public static Activity mActivityContext = null;
    public static Context mAppContext = null;
    public static boolean mSecurityIssueWindow = false;
    /**
     * Issue tags in report order. classifyIssue uses only the first, while reportProtectionStatus
     * sends all distinct ones.
     */
    public static ArrayList<String> mFindHackingTypes = new ArrayList<String>();
    /**
     * Set only by reportRootIssue and addHookIssue, and only when a context or resumed activity is
     * missing.
     */
    public static String lastIssueIdentified = null;

    /**
     * Prefers the activity context. When the scanner flags apps, it records a tag and stores their
     * names, each followed by a separator, so the result ends with one.
     */
    public static void scanKeyLoggers() {
        AppScanner.Pair<Boolean, List<String>> result = null;
        if (ThreatDetector.mActivityContext != null)
            result = AppScanner.findKeyLoggers(ThreatDetector.mActivityContext);
        else if (ThreatDetector.mAppContext != null)
            result = AppScanner.findKeyLoggers(ThreatDetector.mAppContext);
        else
            System.out.println(StringDecryptor.getDecryptedString("}|{}x"));
        if ((result != null) && (result.first)) {
            ThreatDetector.mFindHackingTypes.add(StringDecryptor.getDecryptedString("}|{}\u007f"));


            StringBuilder buffer = new StringBuilder();
            for (String appName : result.second) {
                buffer.append(appName).append(StringDecryptor.getDecryptedString("}\u007fqz"));
            }
            ThreatDetector.mKeyLoggerAppName = buffer.toString();
        }
    }

    /**
     * Records an issue only when neither value of the returned pair appears in the default
     * keyboard list, then stores the first value for the alert message.
     */
    public static void scanKeyboards() {
        AppScanner.Pair<String, String> result = null;

        if (mActivityContext != null)
            result = AppScanner.findCurrentKeyboard(mActivityContext);
        else if (mAppContext != null)
            result = AppScanner.findCurrentKeyboard(mAppContext);
        else
            System.out.println(StringDecryptor.getDecryptedString("}|{}~"));
        if (result != null) {
            if (enableLogs) {
                System.out.println(StringDecryptor.getDecryptedString("}|{}}") + result.first);
                System.out.println(StringDecryptor.getDecryptedString("}|{}|") + result.second);
            }
            ArrayList<String> default_keyboard = AppScanner.getDefaultKeyboards();
            // Both values must be absent from the list. If the first matches but the second does
            // not, the keyboard is not flagged.
            if ((!default_keyboard.contains(result.second)) && (!default_keyboard.contains(result.first))) {
                mFindHackingTypes.add(StringDecryptor.getDecryptedString("}|{}s"));
                ThreatDetector.mKeyboardName = result.first;
            }
        }
    }

    /**
     * Shows a non-cancelable dialog naming mKeyboardName on the current or stored activity. The
     * show call runs on the UI thread, so this can be called from a background thread. With no
     * activity, it falls back to a long toast through the main looper.
     */
    public static void showAlert() {
        String title = StringDecryptor.getDecryptedString("}|{}r");
        String message = StringDecryptor.getDecryptedString("}|{~{") + ThreatDetector.mKeyboardName + StringDecryptor.getDecryptedString("}|{~z");
        Activity localInstance = null;

        if (currentActivity != null) {
            localInstance =  currentActivity.get();
        }
        if(localInstance == null)
            localInstance = mActivityContext;
        if (localInstance != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(localInstance);
            builder.setCancelable(false);

            TextView titleTextView = new TextView(localInstance);
            titleTextView.setText(title);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setTextSize(20); // Set custom text size
            titleTextView.setTypeface(null, Typeface.BOLD); // Set custom font style
            titleTextView.setPadding(40, 20, 40, 40); // Set custom padding

            // Create a view for the divider line
            View dividerView = new View(localInstance);
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2);
            dividerView.setLayoutParams(dividerParams);
            dividerView.setBackgroundColor(Color.GRAY); // Set the color for the divider line

            // Create a TextView for the message
            TextView messageTextView = new TextView(localInstance);
            messageTextView.setText(message);
            messageTextView.setGravity(Gravity.CENTER);
            messageTextView.setTextSize(16); // Set custom text size
            messageTextView.setPadding(20, 40, 20, 40); // Set custom padding


            // Create a layout to hold the title, divider, and message
            LinearLayout layout = new LinearLayout(localInstance);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(40, 40, 40, 40); // Set padding for the entire layout
            layout.addView(titleTextView); // Add the styled title TextView
            layout.addView(dividerView); // Add the divider view
            layout.addView(messageTextView); // Add the styled message TextView

            // Set the custom view
            builder.setView(layout);


            // Set Positive button (OK button)
            DialogInterface.OnClickListener positiveClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss(); // Close the alert dialog
                }
            };
            builder.setPositiveButton(StringDecryptor.getDecryptedString("z}t"), positiveClickListener);


            localInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Create and show the alert dialog on the UI thread
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
        } else if (mAppContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // mAppContext is static and could be cleared before the posted runnable runs,
                    // so it is checked again here.
                    if(mAppContext != null)
                    Toast.makeText(mAppContext, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Posts to the main looper and shows a toast only when an activity is stored.
     * killRunningProcesses then dereferences mAppContext, so that must be set.
     */
    private static void showToastAndKill() {
        // Create a handler associated with the main thread
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Show the Toast message on the UI thread
                if (ThreatDetector.mActivityContext != null)
                    Toast.makeText(ThreatDetector.mActivityContext, StringDecryptor.getDecryptedString("}|{~\u007f"), Toast.LENGTH_LONG).show();

                killRunningProcesses();
            }
        });
    }


    // Inner Class
    public static class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
        /**
         * Acts only after the app registers it through
         * Application.registerActivityLifecycleCallbacks; only onActivityResumed has any behavior.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Called when an activity is created.

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Called when an activity is started.
        }

        /**
         * Tracks the newest resumed activity and re-shows the warning on every resume while the
         * flag is set. currentActivity was just assigned, so the wait loop in showSecurityActivity
         * is skipped on this main-thread call.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            // Called when an activity is resumed.
            currentActivity = new WeakReference<>(activity);
            if (mSecurityIssueWindow) {
                int threat_code = classifyIssue();
                showSecurityActivity(threat_code);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Called when an activity is paused.
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Called when an activity is stopped.
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // Called when an activity should save its instance state.
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Called when an activity is destroyed.
        }
    }
}
