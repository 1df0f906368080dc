/*
 * Works out the availability status of the Play services package for this client by running checks
 * in a fixed order and returning the first status that fails: 9 for a certificate or
 * second-package problem, 1 for a missing package, 2 for a version that is too old, 3 for a
 * disabled app, and otherwise 0. Before these checks, the app's own manifest version is read once
 * per process and must equal the client version, or an exception is thrown instead of a status.
 * isPlayStoreInstalling lets callers tell a missing package from one that is still being
 * installed.
 */
package app.availability;

import mitt.NorthBank.LogHelper;
import com.google.android.gms.common.internal.Preconditions;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;
import com.google.android.gms.common.GooglePlayServicesMissingManifestValueException;
import com.google.android.gms.common.internal.W_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.compat.DeviceFeatures;
import app.context.PackageInfoProvider;
import app.context.PackageLookup;
import app.security.StringDecryptor;


// Checks the installed Play services package against what this client needs.
public class PlayServicesUtil {
    
    public static final AtomicBoolean checkInProgress = new AtomicBoolean();
    /**
     * Once set, every later call skips the manifest version check.
     */
    public static final AtomicBoolean skipManifestCheck = new AtomicBoolean();
    public static boolean checked;
    public static boolean initialized;

    /**
     * minKnownVersion must be non-negative, or checkArgument throws once the manifest and feature
     * checks have passed.
     */
    public static int getStatusCode(Context context, int minKnownVersion) {
        try {
            // A failing lookup of this resource is only logged; the status check goes on
            // regardless.
            context.getResources().getString(2131755105);
        } catch (Throwable t) {
            LogHelper.log(StringDecryptor.getDecryptedString("x|w{"), StringDecryptor.getDecryptedString("yx{\u007f"));
        }

        boolean isPlayStore =
                StringDecryptor.getDecryptedString("}yt~")
                        .equals(context.getPackageName());
        // An app whose own package name equals the checked package's name skips the manifest
        // check, as does any call made after skipManifestCheck is set.
        if (!isPlayStore && !skipManifestCheck.get()) {
            // Reads the version from the manifest meta-data once.
            synchronized (W_2.a) {
                // W_2.b marks the read as done even when it fails, so a missing package leaves
                // W_2.c unchanged, and the read is never retried.
                if (!W_2.b) {
                    W_2.b = true;
                    String ownPackageName = context.getPackageName();
                    PackageLookup lookup = PackageInfoProvider.getLookup(context);
                    try {
                        BaseBundle metaData = lookup.context.getPackageManager()
                                .getApplicationInfo(ownPackageName, 128).metaData;
                        if (metaData != null) {
                            metaData.getString(StringDecryptor.getDecryptedString("yx{x"));
                            W_2.c = metaData.getInt(StringDecryptor.getDecryptedString("yx{y"));
                        }
                    } catch (PackageManager.NameNotFoundException packageManagerNameNotFoundException) {
                        Log.wtf(StringDecryptor.getDecryptedString("yx{z"),
                                StringDecryptor.getDecryptedString("yx{{"), packageManagerNameNotFoundException);
                    }
                }
            }
            int reportedVersion = W_2.c;
            // A value of 0, which is also what getInt returns when the key is absent, ends in an
            // exception rather than a status code, and so does any value other than 12451000.
            if(reportedVersion == 0) {
                throw new GooglePlayServicesMissingManifestValueException();
            } else if (reportedVersion != 12451000) {
                // The library's exception builds its message from the version found.
                throw new GooglePlayServicesIncorrectManifestValueException(reportedVersion);
            }
        }

        boolean isPlayStoreFound = false;
        // isPlayStoreFound becomes true only when the device lacks the required features and
        // neither system feature is present; in that case a second package with matching
        // certificates is also required.
        if(!DeviceFeatures.hasRequiredFeatures(context)) {
            // The feature probe is cached in DeviceFeatures and computed by the first call that
            // reaches this point.
            if (DeviceFeatures.auxFeaturesPresent == null) {
                DeviceFeatures.auxFeaturesPresent = context.getPackageManager()
                        .hasSystemFeature(StringDecryptor.getDecryptedString("y\u007fr}"))
                        || context.getPackageManager()
                        .hasSystemFeature(StringDecryptor.getDecryptedString("}r"));
            }
            if (!DeviceFeatures.auxFeaturesPresent) {
                isPlayStoreFound = true;
            } else {
                isPlayStoreFound = false;
            }
        }

        Preconditions.checkArgument(minKnownVersion >= 0);
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();

        PackageInfo interimPackageInfo = null;
        if (isPlayStoreFound) {
            try {
                // If this second package is absent, the result is status 9, not 1, and the main
                // package is never looked up.
                interimPackageInfo = pm.getPackageInfo(
                        StringDecryptor.getDecryptedString("yx{~"),
                        8256);
            } catch (PackageManager.NameNotFoundException packageManagerNameNotFoundException) {
                String lookupKey = String.valueOf(packageName);
                int statusCode;
                statusCode = 9;
                LogHelper.log(
                        StringDecryptor.getDecryptedString("x|w{"),
                        lookupKey.concat(
                                StringDecryptor.getDecryptedString("y\u007fr~")
                        )
                );
                return statusCode;
            }

        }
        PackageInfo packageInfo = null;
        try {
            packageInfo =
                    pm.getPackageInfo(
                            StringDecryptor.getDecryptedString("}yt~"),
                            64);
        } catch (PackageManager.NameNotFoundException packageManagerNameNotFoundException) {
            // A missing main package gives status 1, the case that checkErrorCode may turn into
            // 18.
            String lookupKey = String.valueOf(packageName);
            int statusCode;
            statusCode = 1;
            LogHelper.log(StringDecryptor.getDecryptedString("x|w{"), lookupKey.concat(StringDecryptor.getDecryptedString("y\u007fru")));
            return statusCode;
        }
        PackageChecker packageChecker = PackageChecker.getInstance(context);
        // The main package must carry one of the known certificates; otherwise the status is 9.
        if (!packageChecker.isGooglePackage(packageInfo, true)) {
            String lookupKey = String.valueOf(packageName);
            int statusCode = 9;
            LogHelper.log(StringDecryptor.getDecryptedString("x|w{"), lookupKey.concat(StringDecryptor.getDecryptedString("y\u007fr\u007f")));
            return statusCode;
        }

        if (isPlayStoreFound) {
            Preconditions.checkNotNull(interimPackageInfo);
            if(!packageChecker.isGooglePackage(interimPackageInfo, true)) {
                String lookupKey = String.valueOf(packageName);
                int statusCode = 9;
                LogHelper.log(StringDecryptor.getDecryptedString("x|w{"), lookupKey.concat(StringDecryptor.getDecryptedString("y\u007frx")));
                return statusCode;
            }
        }

        // Both packages must share their first certificate; interimPackageInfo cannot be null
        // here, because its lookup either succeeded or already returned.
        if (isPlayStoreFound
                && interimPackageInfo != null
                && !interimPackageInfo.signatures[0].equals(packageInfo.signatures[0])) {
            String lookupKey = String.valueOf(packageName);
            int statusCode = 9;
            LogHelper.log(StringDecryptor.getDecryptedString("x|w{"), lookupKey.concat(StringDecryptor.getDecryptedString("y\u007fry")));
            return statusCode;
        }
        int version = packageInfo.versionCode;
        // Versions are compared in thousands, so the last three digits are ignored: an installed
        // 12451999 gives 12451, equal to 12451000/1000, and passes, while 12450500 gives 12450 and
        // yields status 2. A value of -1 stays -1.
        int newVersion = version == -1 ? -1 : version / 1000;
        int minKnownVersionAsUT;
        String found;
        if (newVersion < (minKnownVersionAsUT = minKnownVersion == -1 ? -1 : minKnownVersion / 1000)) {
            // The installed version is older than the required one.
            int statusCode = 2;
            // The log text carries this app's package name, the required version and the version
            // found.
            found = new StringBuilder(StringDecryptor.getDecryptedString("y\u007frz"))
                    .append(packageName)
                    .append(StringDecryptor.getDecryptedString("y\u007fr{"))
                    .append(minKnownVersion)
                    .append(StringDecryptor.getDecryptedString("yx{u"))
                    .append(version)
                    .toString();
            LogHelper.log(StringDecryptor.getDecryptedString("x|w{"), found);
                return statusCode;
        }
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        // If the package info has no application info, it is fetched separately; if that fails
        // too, the status is 1.
        if (applicationInfo == null) {
            try {
                applicationInfo = pm.getApplicationInfo(
                        StringDecryptor.getDecryptedString("}yt~"),
                        0);
            } catch (PackageManager.NameNotFoundException packageManagerNameNotFoundException) {
                int statusCode = 1;
                Log.wtf(StringDecryptor.getDecryptedString("x|w{"), String.valueOf(packageName).concat(StringDecryptor.getDecryptedString("y\u007frt")), packageManagerNameNotFoundException);
                return statusCode;
            }
        }
        // A package that is installed, correctly signed and new enough but disabled gives status
        // 3.
        if (!applicationInfo.enabled) {
            return 3;
        }
        return 0;
    }

    /**
     * True when any install session belongs to the package; otherwise returns whether the package,
     * looked up with flag 8192, is enabled. Returns false when the sessions cannot be read or the
     * package is not found.
     */
    public static boolean isPlayStoreInstalling(Context context) {
        List<PackageInstaller.SessionInfo> list;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInstaller pi = pm.getPackageInstaller();
            list = pi.getAllSessions();
        } catch (Exception ex) {
            return false;
        }
        for(PackageInstaller.SessionInfo info : list) {
            if(StringDecryptor.getDecryptedString("}yt~")
                    .equals(info.getAppPackageName())) {
                return true;
            }
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(
                    StringDecryptor.getDecryptedString("}yt~"),
                    8192)
                    .enabled;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
}
