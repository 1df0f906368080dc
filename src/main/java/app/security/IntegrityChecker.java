/*
 * Checks the running app's environment for an attached debugger, signs of root and an emulator,
 * and records a label for each hit in the shared ThreatDetector.mFindHackingTypes collection while
 * printing a notice to standard output. The four public scan methods run the same three checks in
 * the same order. The root check works through a fixed series of probes and stops at the first
 * positive one. Both isInstallerTrusted and isDeviceRooted read ThreatDetector.mAppContext rather
 * than the context passed in, so that static field must be set before any scan runs.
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

public class IntegrityChecker {


    /**
     * Runs the debugger, root and emulator checks in that order, so one call can add up to three
     * labels; calling it again adds them again unless that collection rejects duplicates.
     */
    public static void scanForHacks(Context appContext) {
        // 检测调试器
        if (isDebuggerAttached(appContext)) {
            String debugID = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(debugID);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        // 检测 Root
        if( isDeviceRooted(appContext) && ! isInstallerTrusted() ){
            String rootID = StringDecryptor.getDecryptedString("}|{}y");
            ThreatDetector.mFindHackingTypes.add(rootID);
            System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
        }

        // 检测模拟器
        if( isEmulator( appContext ) ){
            String emulatorID = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(emulatorID);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }

    }


    /**
     * Same steps and labels as scanForHacks; a change to one check has to be repeated in all four
     * scan methods to keep them in step.
     */
    public static void checkDeviceState(Context appContext) {
        // 检测调试器
        if (isDebuggerAttached(appContext)) {
            String debugID = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(debugID);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        // 检测 Root
        if( isDeviceRooted(appContext) && ! isInstallerTrusted() ){
            String rootID = StringDecryptor.getDecryptedString("}|{}y");
            ThreatDetector.mFindHackingTypes.add(rootID);
            System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
        }

        // 检测模拟器
        if( isEmulator( appContext ) ){
            String emulatorID = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(emulatorID);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }
    }

    /**
     * Same steps and labels as scanForHacks and checkDeviceState.
     */
    public static void verifyEnvironment(Context appContext) {
        // 检测调试器
        if (isDebuggerAttached(appContext)) {
            String debugID = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(debugID);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        // 检测 Root
        if( isDeviceRooted(appContext) && ! isInstallerTrusted() ){
            String rootID = StringDecryptor.getDecryptedString("}|{}y");
            ThreatDetector.mFindHackingTypes.add(rootID);
            System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
        }

        // 检测模拟器
        if( isEmulator( appContext ) ){
            String emulatorID = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(emulatorID);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }
    }

    /**
     * Same steps and labels as the other three scan methods.
     */
    public static void scanForThreats(Context appContext) {
        // 检测调试器
        if (isDebuggerAttached(appContext)) {
            String debugID = StringDecryptor.getDecryptedString("}|zzs");
            ThreatDetector.mFindHackingTypes.add(debugID);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        // 检测 Root
        if( isDeviceRooted(appContext) && ! isInstallerTrusted() ){
            String rootID = StringDecryptor.getDecryptedString("}|{}y");
            ThreatDetector.mFindHackingTypes.add(rootID);
            System.out.println(StringDecryptor.getDecryptedString("}|{{{"));
        }

        // 检测模拟器
        if( isEmulator( appContext ) ){
            String emulatorID = StringDecryptor.getDecryptedString("}|{~r");
            ThreatDetector.mFindHackingTypes.add(emulatorID);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }
    }




    /**
     * Returns true only when the gate is on and the installer recorded for this package matches
     * one of three accepted substrings; it reads ThreatDetector.mAppContext, not a passed context.
     */
    public static boolean isInstallerTrusted() {

        if (neededPlayStoreValue()) {
            PackageManager pckMan = ThreatDetector.mAppContext.getPackageManager();
            String packageName = ThreatDetector.mAppContext.getPackageName();
            String store_check = pckMan.getInstallerPackageName(packageName);

            // PackageManager returns null when no installer was recorded for the package, and that
            // case is treated as untrusted.
            if (store_check == null) {
                return false;
            }

            // From API 24 one exact installer name is rejected before the substring tests below
            // can accept it.
            if (Build.VERSION.SDK_INT >= 24) {// Build.VERSION_CODES.N
                if (store_check.equals(StringDecryptor.getDecryptedString("}|{zr"))) {
                    return false;
                }
            }

            // Substring matching, not equality, so any installer name that contains one of these
            // three strings is accepted.
            return store_check.contains(StringDecryptor.getDecryptedString("yx{~"))
                    || store_check.contains(StringDecryptor.getDecryptedString("}|zu\u007f"))
                    || store_check.contains(StringDecryptor.getDecryptedString("}|zu~"));
        }
        return false;
    }


    /**
     * Gate for the installer check; while it returns false, isInstallerTrusted returns false
     * without querying PackageManager.
     */
    private static boolean neededPlayStoreValue()
    {
        return false;
    }

    /**
     * Builds a new EmulatorDetector on every call with verbose output off, then prints the result
     * before returning it.
     */
    public static boolean isEmulator(Context appContext) {

        final EmulatorDetector emulatorDetector = new EmulatorDetector( appContext );

        emulatorDetector.setVerbose(false);

        boolean return_value = emulatorDetector.detect();

        System.out.println(StringDecryptor.getDecryptedString("}|{{z") + return_value);

        return return_value;

    }



    /**
     * Only Debug.isDebuggerConnected decides the result; the context argument is not read.
     */
    public static boolean isDebuggerAttached(Context appContext) {
        return Debug.isDebuggerConnected();
    }

    /**
     * Tries each probe in turn and returns true at the first hit: build tags, fixed paths, a
     * command in the listed directories, installed package names, file creation, four command
     * runs, then RootChecker. It returns false only when every probe fails, and exceptions in the
     * later probes are caught so that a failing probe counts as negative.
     */
    public static boolean isDeviceRooted(Context appContext) {

        // Passed as the first argument after the command in each of the three argument-taking runs
        // below.
        String commandFlag = StringDecryptor.getDecryptedString("}|{\u007fz");

        // Build.TAGS can be null, so it is tested before the substring check.
        if (Build.TAGS != null && Build.TAGS.contains(StringDecryptor.getDecryptedString("t|v{"))) {
            return true;
        }

        String[] paths = {
                StringDecryptor.getDecryptedString("}|{\u007fy"),
                StringDecryptor.getDecryptedString("}|{\u007fx"),
                StringDecryptor.getDecryptedString("}|{\u007f\u007f"),
                StringDecryptor.getDecryptedString("}|{\u007f~"),
                StringDecryptor.getDecryptedString("}|{\u007f}"),
                StringDecryptor.getDecryptedString("}|{\u007f|"),
                StringDecryptor.getDecryptedString("}|{\u007fs"),
                StringDecryptor.getDecryptedString("}|{\u007fr"),
                StringDecryptor.getDecryptedString("}|{x{"),
                StringDecryptor.getDecryptedString("}|{xz"),
                StringDecryptor.getDecryptedString("}|{xy"),
                StringDecryptor.getDecryptedString("}|{xx"),
                StringDecryptor.getDecryptedString("}|{x\u007f"),
                StringDecryptor.getDecryptedString("}|{x~")
        };

        // 上面路径中是否有文件存在
        for (String path : paths) {
            // Only existence is tested; the file's contents and permissions are not read.
            if (new File(path).exists()) {
                return true;
            }
        }

        // 环境变量所列目录中是否有该文件
        String[] envDirs = System.getenv(StringDecryptor.getDecryptedString("}|{x}")).split(StringDecryptor.getDecryptedString("t{{"));

        // The same name is used as the program for all four exec calls further down.
        String commandName = StringDecryptor.getDecryptedString("}|{x|");

        for (String pathDir : envDirs) {
            if (new File(pathDir, commandName).exists()) {
                return true;
            }
        }

        // 检查已安装应用的包名
        PackageManager pckMan = ThreatDetector.mAppContext.getPackageManager();

        List<ApplicationInfo> packages = pckMan.getInstalledApplications( PackageManager.GET_META_DATA );

        String[] fileList = {
                StringDecryptor.getDecryptedString("}|{xs"),
                StringDecryptor.getDecryptedString("}|{xr"),
                StringDecryptor.getDecryptedString("}|{y{"),
                StringDecryptor.getDecryptedString("}|{yz"),
                StringDecryptor.getDecryptedString("}|{yy"),
                StringDecryptor.getDecryptedString("}|{yx")
        };

        // Substring match on every package name against every fragment, so a fragment "abc" would
        // also match a package named "x.abc.y".
        for (ApplicationInfo packageInfo : packages) {
            for (int i = 0; i < fileList.length; i++) {
                String filename = fileList[i];
                if (packageInfo.packageName.contains(filename)) {
                    return true;
                }
            }
        }

        // 尝试在这些路径创建文件
        try {
            // One try wraps the whole loop, so an exception on any file skips the files that
            // follow it.
            String[] files = {
                    StringDecryptor.getDecryptedString("}|{y\u007f"),
                    StringDecryptor.getDecryptedString("}|{y~"),
                    StringDecryptor.getDecryptedString("}|{y}"),
                    StringDecryptor.getDecryptedString("}|{y|"),
                    StringDecryptor.getDecryptedString("}|{ys"),
                    StringDecryptor.getDecryptedString("}|{yr"),
                    StringDecryptor.getDecryptedString("}|{z{"),
                    StringDecryptor.getDecryptedString("}|{zz"),
                    StringDecryptor.getDecryptedString("}|{zy"),
                    StringDecryptor.getDecryptedString("}|{zx")
            };
            for (int i = 0; i < files.length; i++) {
                String file = files[i];
                // createNewFile returns true only when the file did not exist and was created
                // here; an existing file returns false and the loop goes on.
                if ((new File(file)).createNewFile()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }

        // 尝试执行命令
        Process process = null;
        try {
            // Any first line of output counts as a hit; if the command cannot be started, exec
            // throws and the catch moves on to the next probe.
            process = Runtime.getRuntime().exec(commandName);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                return true;
            }
            // Reached only when the process printed nothing, so waitFor and destroy run on that
            // path alone.
            process.waitFor();
            process.destroy();
        } catch (Exception ignored) {
        }

        // 尝试带参数执行命令
        try {
            // Same test as above, but the command runs with two arguments.
            process = Runtime.getRuntime().exec(new String[]{commandName, commandFlag, StringDecryptor.getDecryptedString("}|{z\u007f")});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                return true;
            }
            process.waitFor();
            process.destroy();
        } catch (Exception ignored) {
        }

        // 带参数执行命令并检查输出
        try {
            process = Runtime.getRuntime().exec(new String[]{commandName, commandFlag, StringDecryptor.getDecryptedString("}|{z~")});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Every output line is lower-cased before the substring test, so the needle matches
            // only if it is itself lower case.
            while ((line = in.readLine()) != null) {
                if (line != null && line.toLowerCase().contains(StringDecryptor.getDecryptedString("}|{z}"))) {
                    return true;
                }
            }
            process.waitFor();
            process.destroy();
        } catch (Exception ignored) {
        }

        // 带另一参数执行命令并检查输出
        try {
            process = Runtime.getRuntime().exec(new String[]{commandName, commandFlag, StringDecryptor.getDecryptedString("}\u007fq")});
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
            // This is the only command probe that prints its exception; the earlier ones ignore
            // theirs silently.
            System.out.println(StringDecryptor.getDecryptedString("}|{zs") + e);
        }

        // Last fallback, built from the context passed in rather than ThreatDetector.mAppContext.
        RootChecker rootChecker = new RootChecker( appContext );
        if (rootChecker.isRooted() ) {
            return true;
        }

        return false;
    }
}
