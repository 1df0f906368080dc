/*
 * Probes the runtime for an attached debugger, signs of root access and an emulator. Each finding
 * adds a decoded type name to the shared ThreatDetector.mFindHackingTypes collection and prints a
 * decoded message. The four public check methods run the same three independent probes in the same
 * order, so one run can record several findings. Every literal passes through
 * StringDecryptor.getDecryptedString before use, so the readable values exist only at run time.
 * isRooted and isInstalledFromStore read ThreatDetector.mAppContext instead of the passed context,
 * so that field must be set before a root check runs.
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

public class HackingDetector
{
    /**
     * Runs the debugger, root and emulator probes in that order. It differs from the three
     * variants below only in the decoded message printed for the emulator finding.
     */
    public static void checkHackingEnv(Context context)
    {
        if (isDebuggerAttached(context)) {
            String hackingTypeName = StringDecryptor.getDecryptedString("}|zzs");

            ThreatDetector.mFindHackingTypes.add(hackingTypeName);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        // A root finding counts only when isInstalledFromStore is false. With neededPlayStoreValue
        // returning false, that method returns false, so the condition reduces to isRooted alone.
        if (isRooted(context) && (!isInstalledFromStore())) {
            String rootedTypeName = StringDecryptor.getDecryptedString("}|{}y");

            ThreatDetector.mFindHackingTypes.add(rootedTypeName);
            System.out.println(StringDecryptor.getDecryptedString("xzq~"));
        }

        if (isEmulator(context)) {
            String emulatorTypeName = StringDecryptor.getDecryptedString("}|{~r");

            ThreatDetector.mFindHackingTypes.add(emulatorTypeName);
            System.out.println(StringDecryptor.getDecryptedString("}|{\u007f{"));
        }
    }

    /**
     * Same probes, type names and messages as checkHackingEnv, except for the emulator message,
     * which matches checkHackingEnvAltTwo and checkHackingEnvThird.
     */
    public static void checkHackingEnvAlt(Context context)
    {
        if (isDebuggerAttached(context)) {
            String hackingTypeName = StringDecryptor.getDecryptedString("}|zzs");

            ThreatDetector.mFindHackingTypes.add(hackingTypeName);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        if (isRooted(context) && (!isInstalledFromStore())) {
            String rootedTypeName = StringDecryptor.getDecryptedString("}|{}y");

            ThreatDetector.mFindHackingTypes.add(rootedTypeName);
            System.out.println(StringDecryptor.getDecryptedString("xzq~"));
        }

        if (isEmulator(context)) {
            String emulatorTypeName = StringDecryptor.getDecryptedString("}|{~r");

            ThreatDetector.mFindHackingTypes.add(emulatorTypeName);
            System.out.println(StringDecryptor.getDecryptedString("xzp~"));
        }
    }

    /**
     * Behaves exactly like checkHackingEnvAlt.
     */
    public static void checkHackingEnvAltTwo(Context context)
    {
        if (isDebuggerAttached(context)) {
            String hackingTypeName = StringDecryptor.getDecryptedString("}|zzs");

            ThreatDetector.mFindHackingTypes.add(hackingTypeName);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        if (isRooted(context) && (!isInstalledFromStore())) {
            String rootedTypeName = StringDecryptor.getDecryptedString("}|{}y");

            ThreatDetector.mFindHackingTypes.add(rootedTypeName);
            System.out.println(StringDecryptor.getDecryptedString("xzq~"));
        }

        if (isEmulator(context)) {
            String emulatorTypeName = StringDecryptor.getDecryptedString("}|{~r");

            ThreatDetector.mFindHackingTypes.add(emulatorTypeName);
            System.out.println(StringDecryptor.getDecryptedString("xzp~"));
        }
    }

    /**
     * Behaves exactly like checkHackingEnvAlt.
     */
    public static void checkHackingEnvThird(Context context)
    {
        if (isDebuggerAttached(context)) {
            String hackingTypeName = StringDecryptor.getDecryptedString("}|zzs");

            ThreatDetector.mFindHackingTypes.add(hackingTypeName);
            System.out.println(StringDecryptor.getDecryptedString("}|{~s"));
        }

        if (isRooted(context) && (!isInstalledFromStore())) {
            String rootedTypeName = StringDecryptor.getDecryptedString("}|{}y");

            ThreatDetector.mFindHackingTypes.add(rootedTypeName);
            System.out.println(StringDecryptor.getDecryptedString("xzq~"));
        }

        if (isEmulator(context)) {
            String emulatorTypeName = StringDecryptor.getDecryptedString("}|{~r");

            ThreatDetector.mFindHackingTypes.add(emulatorTypeName);
            System.out.println(StringDecryptor.getDecryptedString("xzp~"));
        }
    }

    /**
     * Gates the installer lookup in isInstalledFromStore. Returning false makes that method skip
     * the lookup and report false.
     */
    private static boolean neededPlayStoreValue()
    {
        return false;
    }

    /**
     * Once enabled by neededPlayStoreValue, reports whether the installer package name contains
     * any of three decoded markers.
     */
    public static boolean isInstalledFromStore()
    {
        boolean installedFromPlaystore = false;

        if (neededPlayStoreValue()) {
            final PackageManager packageManager = ThreatDetector.mAppContext.getPackageManager();
            String installerPackageName = packageManager.getInstallerPackageName(ThreatDetector.mAppContext.getPackageName());
            // No recorded installer counts as not installed from a store.
            if (installerPackageName == null) {
                return false;
            }

            // On API 24 and later, an installer name that exactly equals one decoded value is
            // rejected before the substring test runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (installerPackageName.equals(StringDecryptor.getDecryptedString("}|{zr"))) {
                    return false;
                }
            }

            // Matching is by substring, not equality: any installer name containing one of the
            // three decoded markers passes.
            installedFromPlaystore = installerPackageName.contains(StringDecryptor.getDecryptedString("yx{~"))
                    || installerPackageName.contains(StringDecryptor.getDecryptedString("}|zu\u007f"))
                    || installerPackageName.contains(StringDecryptor.getDecryptedString("}|zu~"));
        }

        return installedFromPlaystore;
    }

    public static boolean isEmulator(Context context)
    {
        boolean isEmulator = false;

        // A fresh EmulatorDetector is built on each call with verbose output off, and its detect
        // result is returned unchanged.
        EmulatorDetector emulatorDetector = new EmulatorDetector(context);
        emulatorDetector.setVerbose(false);
        isEmulator = emulatorDetector.detect();

        return isEmulator;
    }

    public static boolean isDebuggerAttached(Context context)
    {
        boolean isDebuggerAttached = false;

        // Reports only whether a debugger is attached at this moment; one attached later is caught
        // only by a later check.
        isDebuggerAttached = Debug.isDebuggerConnected();

        return isDebuggerAttached;
    }

    /**
     * Tries a chain of root signs, moving from property and file lookups to spawned processes, and
     * returns true at the first hit. Later probes, including the shell commands and RootChecker,
     * run only when every earlier one came back negative. Only reaching the end returns false.
     */
    public static boolean isRooted(Context context)
    {
        // Decoded once and reused as the middle argument of the last three commands.
        String commandArgument = StringDecryptor.getDecryptedString("}|{\u007fz");

        //check Build.TAGS
        String buildTags = Build.TAGS;
        // The null guard keeps a missing tag string from throwing. Any tag string containing the
        // decoded marker counts as rooted.
        if ((buildTags != null) && buildTags.contains(StringDecryptor.getDecryptedString("t|v{"))) {
            return true;
        }

        //check common file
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
                StringDecryptor.getDecryptedString("}|{x~"),
        };
        // Paths are tested in array order, and the existence of any one of them is enough.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }

        //check path
        String paths2[] = System.getenv(StringDecryptor.getDecryptedString("}|{x}"))
                .split(StringDecryptor.getDecryptedString("t{{"));
        // Each directory from the decoded environment variable, split on the decoded separator, is
        // searched for a file named by the same decoded key that the first command below runs.
        for (String path : paths2) {
            if (new File(path, StringDecryptor.getDecryptedString("}|{x|")).exists()) {
                return true;
            }
        }

        //check installed package
        PackageManager packageManager = ThreatDetector.mAppContext.getPackageManager();
        // The package list comes from ThreatDetector.mAppContext rather than the context argument.
        // GET_META_DATA also requests each entry's metadata.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA);

        String packageNames[] = {
                StringDecryptor.getDecryptedString("}|{xs"),
                StringDecryptor.getDecryptedString("}|{xr"),
                StringDecryptor.getDecryptedString("}|{y{"),
                StringDecryptor.getDecryptedString("}|{yz"),
                StringDecryptor.getDecryptedString("}|{yy"),
                StringDecryptor.getDecryptedString("}|{yx"),
        };
        // Every installed package is compared with every listed fragment by substring. A name that
        // merely contains a fragment also counts, and the first match returns.
        for (ApplicationInfo packageInfo : packages) {
            for (int i = 0; i < packageNames.length; i++) {
                if (packageInfo.packageName.contains(packageNames[i])) {
                    return true;
                }
            }
        }

        //check whether files can be created in protected locations
        try {
            String pathArray[] = {
                    StringDecryptor.getDecryptedString("}|{y\u007f"),
                    StringDecryptor.getDecryptedString("}|{y~"),
                    StringDecryptor.getDecryptedString("}|{y}"),
                    StringDecryptor.getDecryptedString("}|{y|"),
                    StringDecryptor.getDecryptedString("}|{ys"),
                    StringDecryptor.getDecryptedString("}|{yr"),
                    StringDecryptor.getDecryptedString("}|{z{"),
                    StringDecryptor.getDecryptedString("}|{zz"),
                    StringDecryptor.getDecryptedString("}|{zy"),
                    StringDecryptor.getDecryptedString("}|{zx"),
            };
            // createNewFile returns true only when it made a new file, meaning this process could
            // write there; an existing file returns false and does not count. An exception on any
            // path ends the whole check, so the paths after it are not tried.
            for (int i = 0; i < pathArray.length; i++) {
                File file = new File(pathArray[i]);
                if (file.createNewFile()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        try {
            // Runs the decoded command with no arguments, and any output line at all counts as
            // rooted. waitFor and destroy are reached only when there was no output. A command
            // that fails to start lands in the empty catch, and the chain moves on.
            Process process = Runtime.getRuntime().exec(StringDecryptor.getDecryptedString("}|{x|"));
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                return true;
            }
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
        }

        try {
            // Runs the same command with commandArgument and a second decoded argument; again, any
            // output line is a hit.
            Process process = Runtime.getRuntime().exec(
                    new String[]{StringDecryptor.getDecryptedString("}|{x|"),
                            commandArgument,
                            StringDecryptor.getDecryptedString("}|{z\u007f")
                    });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine() != null) {
                return true;
            }
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
        }

        try {
            // Here the output is scanned line by line, lowercased, for a decoded marker, so the
            // case of the output does not matter. The first matching line returns.
            Process process = Runtime.getRuntime().exec(
                    new String[]{StringDecryptor.getDecryptedString("}|{x|"),
                            commandArgument,
                            StringDecryptor.getDecryptedString("}|{z~")
                    });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                if ((line != null) && line.toLowerCase().contains(StringDecryptor.getDecryptedString("}|{z}"))) {
                    return true;
                }
            }
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
        }

        try {
            // The same scan with a different decoded argument and marker. Unlike the three probes
            // above, a failure here is printed with a decoded prefix and the exception.
            Process process = Runtime.getRuntime().exec(
                    new String[]{StringDecryptor.getDecryptedString("}|{x|"),
                            commandArgument,
                            StringDecryptor.getDecryptedString("}\u007fq")
                    });
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                if ((line != null) && line.toLowerCase().contains(StringDecryptor.getDecryptedString("}|{z|"))) {
                    return true;
                }
            }
            process.waitFor();
            process.destroy();
        } catch (Exception e) {
            System.out.println(StringDecryptor.getDecryptedString("}|{zs") + e);
        }

        // As a last resort, defers to RootChecker with the passed context, and its answer decides
        // the result.
        RootChecker rootChecker = new RootChecker(context);
        if (rootChecker.isRooted()) {
            return true;
        }

        return false;
    }
}
