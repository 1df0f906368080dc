/*
 * Detects an attached debugger, signs of a rooted device and an emulator, and records each finding
 * as an identifier string in the shared ThreatDetector.mFindHackingTypes collection. Each of the
 * four report methods runs the same three checks in the same order: debugger, then root, then
 * emulator. Each check adds its identifier independently, so one call can add up to three entries.
 * The root check always queries packages through ThreatDetector.mAppContext rather than the passed
 * context, so that field must be set before any report method is called. Every string literal here
 * goes through StringDecryptor.getDecryptedString where it is used.
 */
package vk.ls.qo;

import app.security.EmulatorDetector;
import app.security.RootChecker;
import app.security.StringDecryptor;
import app.security.ThreatDetector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

public class SecurityChecks {

    /**
     * For each detected condition, adds that condition's identifier to
     * ThreatDetector.mFindHackingTypes and prints a message. Calling it again repeats every check
     * and adds the identifiers again.
     */
    public static void reportSecurityThreatsPrimary(Context context) {
        //Check is debugger attached or not.
        if (isDebuggerAttached(context)) {
            String debugID = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(debugID);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        //Rooted check.
        if(isDeviceRooted(context))
        {
            // A root finding is recorded only when hasSuspiciousInstaller() returns false. The
            // installer check can suppress a root entry but never adds one itself.
            if(!hasSuspiciousInstaller()) {
                String rootID = StringDecryptor.getDecryptedString("}|{}y");
                ThreatDetector.mFindHackingTypes.add(rootID);
                System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
            }
        }

        //Emulator check.
        if (isRunningOnEmulator(context)) {
            String emulatorID = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(emulatorID);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }

    }

    /**
     * Same checks, identifiers and order as reportSecurityThreatsPrimary. A change to one of these
     * four methods has to be copied to the others to keep their results identical.
     */
    public static void reportSecurityThreatsSecondary(Context context) {
        //Check is debugger attached or not.
        if (isDebuggerAttached(context)) {
            String debugID = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(debugID);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        //Rooted check.
        if(isDeviceRooted(context))
        {
            if(!hasSuspiciousInstaller()) {
                String rootID = StringDecryptor.getDecryptedString("}|{}y");
                ThreatDetector.mFindHackingTypes.add(rootID);
                System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
            }
        }

        //Emulator check.
        if (isRunningOnEmulator(context)) {
            String emulatorID = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(emulatorID);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }

    }

    /**
     * Same checks, identifiers and order as reportSecurityThreatsPrimary. Keep it in step with the
     * other three report methods.
     */
    public static void reportSecurityThreatsTertiary(Context context) {
        //Check is debugger attached or not.
        if (isDebuggerAttached(context)) {
            String debugID = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(debugID);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        //Rooted check.
        if(isDeviceRooted(context))
        {
            if(!hasSuspiciousInstaller()) {
                String rootID = StringDecryptor.getDecryptedString("}|{}y");
                ThreatDetector.mFindHackingTypes.add(rootID);
                System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
            }
        }

        //Emulator check.
        if (isRunningOnEmulator(context)) {
            String emulatorID = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(emulatorID);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }

    }


    /**
     * Same checks, identifiers and order as reportSecurityThreatsPrimary. Keep it in step with the
     * other three report methods.
     */
    public static void reportSecurityThreatsQuaternary(Context context) {
        //Check is debugger attached or not.
        if (isDebuggerAttached(context)) {
            String debugID = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(debugID);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }


        //Rooted check.
        if(isDeviceRooted(context))
        {
            if(!hasSuspiciousInstaller()) {
                String rootID = StringDecryptor.getDecryptedString("}|{}y");
                ThreatDetector.mFindHackingTypes.add(rootID);
                System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
            }
        }

        //Emulator check.
        if (isRunningOnEmulator(context)) {
            String emulatorID = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(emulatorID);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }

    }

    /**
     * Returns true only when neededPlayStoreValue() is true and the installer package name from
     * the package manager contains one of three decrypted substrings. While neededPlayStoreValue()
     * returns false, this method returns false at the end without querying the installer.
     */
    public static boolean hasSuspiciousInstaller() {
        if(neededPlayStoreValue()) {
            String installer = ThreatDetector.mAppContext.getPackageManager().getInstallerPackageName(ThreatDetector.mAppContext.getPackageName());
            // An app with no recorded installer is treated as not suspicious.
            if (installer == null) {
                return false;
            }

            // On API level 24 and above, an exact match with this decrypted name is accepted
            // before the substring tests. Such an installer is not flagged even if its name
            // contains one of those substrings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && installer.equals(StringDecryptor.getDecryptedString("}|{zr"))) {
                return false;
            }

            return installer.contains(StringDecryptor.getDecryptedString("yx{~")) ||
                    installer.contains(StringDecryptor.getDecryptedString("}|zu\u007f")) ||
                    installer.contains(StringDecryptor.getDecryptedString("}|zu~"));
        }
        return false;
    }

    /**
     * Builds a new EmulatorDetector on each call with verbose output turned off, then prints and
     * returns its detect() result. Nothing is cached between calls.
     */
    public static boolean isRunningOnEmulator(Context mContext) {
        EmulatorDetector emulatorDetector = new EmulatorDetector(mContext);
        emulatorDetector.setVerbose(false);
        boolean returnValue = emulatorDetector.detect();
        System.out.println(StringDecryptor.getDecryptedString("}|{{z") + returnValue);
        return returnValue;
    }

    /**
     * The result comes only from Debug.isDebuggerConnected(); the context argument is not read.
     */
    public static boolean isDebuggerAttached(Context context) {
        return Debug.isDebuggerConnected();
    }

    /**
     * Runs a chain of root indicators and returns true at the first hit. Build tags and
     * file-existence tests run first, then file creation and command runs, and the RootChecker
     * call comes last. Exceptions from the file-creation and command steps are caught, so a
     * failing step counts as "not rooted" and the chain continues.
     */
    public static boolean isDeviceRooted(Context appContext) {
        // Shared second argument for the last three command runs below.
        String commandArgument = StringDecryptor.getDecryptedString("}|{\u007fz");
        String buildTags = Build.TAGS;
        // Build.TAGS can be null, hence the guard before the substring test.
        if (buildTags != null && buildTags.contains(StringDecryptor.getDecryptedString("t|v{"))) {
            return true;
        }
        String[] paths = {StringDecryptor.getDecryptedString("}|{\u007fy"), StringDecryptor.getDecryptedString("}|{\u007fx"), StringDecryptor.getDecryptedString("}|{\u007f\u007f"), StringDecryptor.getDecryptedString("}|{\u007f~"), StringDecryptor.getDecryptedString("}|{\u007f}"), StringDecryptor.getDecryptedString("}|{\u007f|"), StringDecryptor.getDecryptedString("}|{\u007fs"), StringDecryptor.getDecryptedString("}|{\u007fr"), StringDecryptor.getDecryptedString("}|{x{"), StringDecryptor.getDecryptedString("}|{xz"), StringDecryptor.getDecryptedString("}|{xy"), StringDecryptor.getDecryptedString("}|{xx"), StringDecryptor.getDecryptedString("}|{x\u007f"), StringDecryptor.getDecryptedString("}|{x~")};
        // The existence of any one of these fourteen fixed paths is enough to return true.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        // Reads one environment variable and splits it on a decrypted separator to get the
        // directories to search.
        String[] pathsArray = System.getenv(StringDecryptor.getDecryptedString("}|{x}")).split(StringDecryptor.getDecryptedString("t{{"));
        // Looked up in every directory of the environment path, then run as a command below
        String commandName = StringDecryptor.getDecryptedString("}|{x|");
        for (String pathArray : pathsArray) {
            if (new File(pathArray, commandName).exists()) {
                return true;
            }
        }
        // Package names are matched by substring, so any installed package whose name merely
        // contains one of the six decrypted names also counts.
        List<ApplicationInfo> packages = ThreatDetector.mAppContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        String[] packageNames = {StringDecryptor.getDecryptedString("}|{xs"), StringDecryptor.getDecryptedString("}|{xr"), StringDecryptor.getDecryptedString("}|{y{"), StringDecryptor.getDecryptedString("}|{yz"), StringDecryptor.getDecryptedString("}|{yy"), StringDecryptor.getDecryptedString("}|{yx")};
        for (ApplicationInfo packageInfo : packages) {
            for (int p = 0; p < packageNames.length; p++) {
                if (packageInfo.packageName.contains(packageNames[p])) {
                    return true;
                }
            }
        }
        try {
            // Tries to create a file at each of ten locations. createNewFile returns true only if
            // the file did not exist and was created, so a hit means the app could write there. An
            // exception ends the whole loop and skips the remaining paths.
            String[] kPaths = {StringDecryptor.getDecryptedString("}|{y\u007f"), StringDecryptor.getDecryptedString("}|{y~"), StringDecryptor.getDecryptedString("}|{y}"), StringDecryptor.getDecryptedString("}|{y|"), StringDecryptor.getDecryptedString("}|{ys"), StringDecryptor.getDecryptedString("}|{yr"), StringDecryptor.getDecryptedString("}|{z{"), StringDecryptor.getDecryptedString("}|{zz"), StringDecryptor.getDecryptedString("}|{zy"), StringDecryptor.getDecryptedString("}|{zx")};
            for (int i = 0; i < kPaths.length; i++) {
                if (new File(kPaths[i]).createNewFile()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }


        Process process;
        try {
            // Runs the command looked up above by its name. Any output line at all counts as root.
            // If the process cannot be started, exec throws and this step is skipped.
            process = Runtime.getRuntime().exec(commandName);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                return true;
            }
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
        }

        try {
            // Same command with two arguments. Again, receiving any first output line is a hit.
            process = Runtime.getRuntime().exec(new String[]{commandName, commandArgument,
                    StringDecryptor.getDecryptedString("}|{z\u007f")});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                return true;
            }
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
        }

        try {
            // Unlike the two runs above, this output is scanned line by line. Each line is
            // lowercased and checked for a decrypted substring, and only a matching line counts.
            process = Runtime.getRuntime().exec(new String[]{commandName, commandArgument, StringDecryptor.getDecryptedString("}|{z~")});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                if (line != null && line.toLowerCase().contains(StringDecryptor.getDecryptedString("}|{z}"))) {
                    return true;
                }
            }
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
        }

        try {
            // Same line-by-line scan with a different argument and substring. Unlike the earlier
            // steps, a failure here is printed before the chain continues.
            process = Runtime.getRuntime().exec(new String[]{commandName, commandArgument, StringDecryptor.getDecryptedString("}\u007fq")});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                if (line != null && line.toLowerCase().contains(StringDecryptor.getDecryptedString("}|{z|"))) {
                    return true;
                }
            }
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
            System.out.println(StringDecryptor.getDecryptedString("}|{zs") + e);
        }

        // Last fallback: delegates to RootChecker.isRooted() using the passed context.
        RootChecker rootBeer = new RootChecker(appContext);
        if (rootBeer.isRooted()) {
            return true;
        }
        return false;
    }

    /**
     * Gate for hasSuspiciousInstaller. It returns false as written, which switches off the
     * installer test.
     */
    private static boolean neededPlayStoreValue(){
        return false;
    }

}
