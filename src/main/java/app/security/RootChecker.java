/*
 * Reports root when any of three independent checks succeeds: test-keys in the build tags, an su
 * file at one of the fixed paths, or one of the listed packages being installed. isRooted runs the
 * checks in that order and stops at the first hit.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

/**
 * The last of the root checks: a build signed with test keys, an su binary in the places where
 * rooted Android devices keep it, or an installed root-management app.
 */
public class RootChecker {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};

    private static final String[] ROOT_APPS = {
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su"};

    private final Context context;

    public RootChecker(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        return hasTestKeys() || hasSuBinary() || hasRootApp();
    }

    private boolean hasTestKeys() {
        // A null TAGS value counts as having no test keys.
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    private boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            // Only the file's existence is tested, not whether it can run; the first path found
            // ends the search.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasRootApp() {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : ROOT_APPS) {
            try {
                // getPackageInfo returns only for an installed package and throws
                // NameNotFoundException otherwise, so reaching the return means a listed package
                // was found.
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
