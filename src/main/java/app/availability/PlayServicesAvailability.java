/*
 * Computes the Play services availability status and builds the Intent that lets the user resolve
 * it. checkErrorCode delegates to PlayServicesUtil.getStatusCode and only reinterprets its result,
 * and ErrorResolutionHandler passes those statuses to createResolutionIntent.
 */
package app.availability;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.compat.DeviceFeatures;
import app.context.PackageInfoProvider;
import app.security.StringDecryptor;

public class PlayServicesAvailability {
    /**
     * The version this client requires; getStatusCode compares it to the installed version after
     * dividing by 1000, and it is also appended to the instructions in resolution links.
     */
    public static final int clientVersion = 12451000;

    public static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();

    // Returns an Intent that resolves the given status code, or null if there is none for it.
    public Intent createResolutionIntent(int errorCode, Context context, String packageName) {
        Intent intent;
        String str = StringDecryptor.getDecryptedString("}yt~");
        // Statuses 1 and 2 both lead to an install-or-update Intent; the device features check
        // decides which form is built.
        if (errorCode == 1 || errorCode == 2) {
            if (context != null && DeviceFeatures.hasRequiredFeatures(context)) {
                intent = new Intent(StringDecryptor.getDecryptedString("yxzz"));
                intent.setPackage(StringDecryptor.getDecryptedString("yxz{"));
            } else {
                // Joins the client version, the given package name, this app's package name and
                // this app's version code with one separator; a missing part leaves its slot
                // empty, so an empty packageName with a null context gives 12451000 followed by
                // three separators.
                StringBuilder appInstructions = new StringBuilder(StringDecryptor.getDecryptedString("yxzt"));
                appInstructions.append(clientVersion);
                final String v_app = StringDecryptor.getDecryptedString("trv");
                appInstructions.append(v_app);
                if (!TextUtils.isEmpty(packageName)) {
                    appInstructions.append(packageName);
                }
                appInstructions.append(v_app);
                if (context != null) {
                    appInstructions.append(context.getPackageName());
                }
                appInstructions.append(v_app);
                try {
                    if (context != null) {
                        appInstructions.append(PackageInfoProvider
                                                    .getLookup(context)
                                                    .getPackageInfo2(0, context.getPackageName())
                                                    .versionCode);
                    }
                } catch (PackageManager.NameNotFoundException packageManagerNameNotFoundException) {
                    // The own version code is left out.
                }
                String finalInstructions = appInstructions.toString();
                intent = new Intent(StringDecryptor.getDecryptedString("yxzu"));
                Uri.Builder uri_builder =
                        Uri.parse(StringDecryptor.getDecryptedString("yx{|"))
                                .buildUpon()
                                .appendQueryParameter(StringDecryptor.getDecryptedString("}\u007fq"), str);
                // Always true here, because the string begins with the client version.
                if (!TextUtils.isEmpty(finalInstructions)) {
                    uri_builder.appendQueryParameter(
                            StringDecryptor.getDecryptedString("yx{}"), finalInstructions);
                }
                intent.setData(uri_builder.build());
                intent.setPackage(StringDecryptor.getDecryptedString("yx{~"));
                intent.addFlags(524288);
            }

        } else if (errorCode == 3) {
            // Status 3 leads to an Intent whose data URI is built from a scheme plus the same
            // package name, with no fragment.
            String count = StringDecryptor.getDecryptedString("\u007f|r}");
            Uri data = Uri.fromParts(count, str, null);
            intent = new Intent(StringDecryptor.getDecryptedString("yxzy"));
            intent.setData(data);
        } else {
            intent = null;
        }
        return intent;
    }

    public int getAvailabilityCode(Context context) {
        return checkErrorCode(context, clientVersion);
    }

    public int checkErrorCode(Context context, int v) {
        int r = PlayServicesUtil.getStatusCode(context, v);
        // A missing package that has an install session, or is listed as enabled, is reported as
        // 18 instead of 1; for example, getStatusCode returning 1 during an install gives 18.
        if (r == 18 || (r == 1 && PlayServicesUtil.isPlayStoreInstalling(context))) {
            return 18;
        }
        return r;
    }
}
