/*
 * Runs device-integrity checks and records each positive result by adding a label from
 * StringDecryptor to ThreatDetector.mFindHackingTypes, printing a console message as well. The
 * four checkHackingTypes methods run the same three tests in the same order: debugger connection,
 * root indicators, and emulator detection. Root is recorded only when isFromUnofficialStore is
 * false. isRooted tries a chain of independent probes and returns true at the first hit.
 * isFromUnofficialStore and part of isRooted read the shared ThreatDetector.mAppContext rather
 * than a parameter, so ThreatDetector must hold a context before they run.
 */
package app.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

public class HackingChecks {

    /**
     * Labels are appended without checking what the shared collection already holds, so whether
     * repeats are kept depends on that collection's type.
     */
    public static void checkHackingTypes1(Context mAppContext) {
        if (isDebuggerAttached(mAppContext)) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        // isRooted is evaluated first, so all its probes run before the installer check. With
        // neededPlayStoreValue returning false, the second operand is always true.
        if (isRooted(mAppContext) && isFromUnofficialStore() == false) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|{}y");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
        }

        if (isEmulator(mAppContext)) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }
    }

    /**
     * Runs exactly the same three checks, with the same labels and messages, as
     * checkHackingTypes1.
     */
    public static void checkHackingTypes2(Context mAppContext) {
        if (isDebuggerAttached(mAppContext)) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        if (isRooted(mAppContext) && isFromUnofficialStore() == false) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|{}y");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
        }

        if (isEmulator(mAppContext)) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }
    }

    /**
     * Runs exactly the same three checks, with the same labels and messages, as
     * checkHackingTypes1.
     */
    public static void checkHackingTypes3(Context mAppContext) {
        if (isDebuggerAttached(mAppContext)) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        if (isRooted(mAppContext) && isFromUnofficialStore() == false) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|{}y");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
        }

        if (isEmulator(mAppContext)) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }
    }

    /**
     * Runs exactly the same three checks, with the same labels and messages, as
     * checkHackingTypes1.
     */
    public static void checkHackingTypes4(Context mAppContext){
        if (isDebuggerAttached(mAppContext)) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        if (isRooted(mAppContext) && isFromUnofficialStore() == false) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|{}y");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
        }

        if (isEmulator(mAppContext)) {
            String hackingAlter = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(hackingAlter);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }
    }

    /**
     * Check the source of Installation
     */
    public static boolean isFromUnofficialStore() {
        if(neededPlayStoreValue()) {
            String installerSource = ThreatDetector.mAppContext.getPackageManager().getInstallerPackageName(ThreatDetector.mAppContext.getPackageName());

            // A null installer name counts as official. So does an exact match with the first
            // StringDecryptor name on API level N (24) or later.
            if (installerSource == null)
                return false;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && installerSource.equals(StringDecryptor.getDecryptedString("}|{zr")))
                return false;
            // Otherwise the installer is flagged if its name contains any of three substrings from
            // StringDecryptor.
            return installerSource.contains(StringDecryptor.getDecryptedString("yx{~")) || installerSource.contains(StringDecryptor.getDecryptedString("}|zu\u007f")) || installerSource.contains(StringDecryptor.getDecryptedString("}|zu~"));
        }
        return false;
    }

    // The installer-source check is switched off.
    private static boolean neededPlayStoreValue() {
        return false;
    }

    /**
     * Check run on any real Android Emulator.
     */
    public static boolean isEmulator(Context context) {
        // A new EmulatorDetector is built on every call with verbose output off, and its result is
        // printed before being returned.
        EmulatorDetector detector = new EmulatorDetector(context);
        detector.setVerbose(false);
        boolean res = detector.detect();
        System.out.println(StringDecryptor.getDecryptedString("}|{{z") + res);
        return res;
    }

    public static boolean isDebuggerAttached(Context context) {
        // Only a connected debugger is tested; the context argument is not read.
        return Debug.isDebuggerConnected() ;
    }

    public static boolean isRooted(Context CurrentContext) {
        // reST is passed as the second argument to three of the command probes below.
        String reST = StringDecryptor.getDecryptedString("}|{\u007fz");
        String buildTags = Build.TAGS;
        // Build.TAGS is null-checked before the substring test.
        if (buildTags != null && buildTags.contains(StringDecryptor.getDecryptedString("t|v{")))
            return true;
        // An existing file at any of these fourteen paths counts as root.
        String[] paths = {StringDecryptor.getDecryptedString("}|{\u007fy"), StringDecryptor.getDecryptedString("}|{\u007fx"), StringDecryptor.getDecryptedString("}|{\u007f\u007f"), StringDecryptor.getDecryptedString("}|{\u007f~"), StringDecryptor.getDecryptedString("}|{\u007f}"),
                StringDecryptor.getDecryptedString("}|{\u007f|"), StringDecryptor.getDecryptedString("}|{\u007fs"), StringDecryptor.getDecryptedString("}|{\u007fr"), StringDecryptor.getDecryptedString("}|{x{"), StringDecryptor.getDecryptedString("}|{xz"), StringDecryptor.getDecryptedString("}|{xy"), StringDecryptor.getDecryptedString("}|{xx"), StringDecryptor.getDecryptedString("}|{x\u007f"), StringDecryptor.getDecryptedString("}|{x~")};
        for (String path : paths) {
            if ((new File(path)).exists())
                return true;
        }
        // An environment variable named by StringDecryptor is split on a separator, and each
        // resulting directory is checked for a child file named reS.
        String[] paths2 = System.getenv(StringDecryptor.getDecryptedString("}|{x}")).split(StringDecryptor.getDecryptedString("t{{"));
        String reS = StringDecryptor.getDecryptedString("}|{x|");
        for (String path2 : paths2) {
            if ((new File(path2, reS)).exists())
                return true;
        }
        List<ApplicationInfo> packages;
        PackageManager pm = ThreatDetector.mAppContext.getPackageManager();
        // Every installed application's package name is compared by substring against six name
        // fragments.
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        String[] packagesArr = {StringDecryptor.getDecryptedString("}|{xs"), StringDecryptor.getDecryptedString("}|{xr"), StringDecryptor.getDecryptedString("}|{y{"), StringDecryptor.getDecryptedString("}|{yz"), StringDecryptor.getDecryptedString("}|{yy"), StringDecryptor.getDecryptedString("}|{yx")};
        for (ApplicationInfo packageInfo : packages) {
            for (int iRoot = 0; iRoot < packagesArr.length; iRoot++) {
                if (packageInfo.packageName.contains(packagesArr[iRoot])) {
                    return true;
                }
            }
        }
        // Creating a new file at any of these ten locations counts as root, while an existing file
        // returns false and moves on. The loop sits inside one try, so the first exception ends
        // this probe.
        try {
            String[] newPaths = {StringDecryptor.getDecryptedString("}|{y\u007f"), StringDecryptor.getDecryptedString("}|{y~"), StringDecryptor.getDecryptedString("}|{y}"), StringDecryptor.getDecryptedString("}|{y|"), StringDecryptor.getDecryptedString("}|{ys"), StringDecryptor.getDecryptedString("}|{yr"), StringDecryptor.getDecryptedString("}|{z{"), StringDecryptor.getDecryptedString("}|{zz"), StringDecryptor.getDecryptedString("}|{zy"), StringDecryptor.getDecryptedString("}|{zx")};
            for (int iRoot = 0; iRoot < newPaths.length; iRoot++) {
                File file = new File(newPaths[iRoot]);
                if (file.createNewFile())
                    return true;
            }
         } catch (Exception e) {
        }
        try {
            // Running reS as a command counts as root if it prints at least one line. A failure to
            // start throws and is ignored, and the next probe runs.
            Process p = Runtime.getRuntime().exec(reS);
            BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
            if (buf.readLine() != null)
                return true;
            p.waitFor();
            p.destroy();
        } catch (Exception e) {
        }
        try {
            // Same one-line output test, this time with reST and a third argument.
            Process p = Runtime.getRuntime().exec(new String[]{reS, reST, StringDecryptor.getDecryptedString("}|{z\u007f")});
            BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
            if (buf.readLine() != null)
                return true;
            p.waitFor();
            p.destroy();
        } catch (Exception e) {
        }
        try {
            // This probe scans every output line, lower-cased, for a marker substring instead of
            // accepting any output. The next block repeats it with a different argument and
            // marker.
            Process process = Runtime.getRuntime().exec(new String[]{reS, reST, StringDecryptor.getDecryptedString("}|{z~")});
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
            Process process = Runtime.getRuntime().exec(new String[]{reS, reST, StringDecryptor.getDecryptedString("}\u007fq")});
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
            // Only this last command probe prints its exception; the earlier ones drop theirs
            // without output.
            System.out.println(StringDecryptor.getDecryptedString("}|{zs") + e);
        }
        // RootChecker is the final fallback and uses the context passed in, not the shared
        // ThreatDetector one.
        RootChecker rootBeer=new RootChecker(CurrentContext);
        if(rootBeer.isRooted())
            return true;
        return false;
    }

}
