/*
 * Reports the installed, non-system apps that have an enabled accessibility service, and the
 * current input method with its package; it also supplies a fixed list of stock keyboard packages
 * to compare against. Each method queries system services afresh and returns new objects; nothing
 * is cached between calls.
 */
package app.security;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scans the device for apps that can read what the user types: enabled accessibility services of
 * installed (non-system) apps, and the keyboard in use.
 */
public class AppScanner {

    /** Two values returned together. */
    public static class Pair<F, S> {
        public final F first;
        public final S second;

        public Pair(F first, S second) {
            this.first = first;
            this.second = second;
        }
    }

    /**
     * Finds the installed apps whose accessibility service is enabled. first is true when there
     * is at least one; second holds their names.
     */
    public static Pair<Boolean, List<String>> findKeyLoggers(Context context) {
        List<String> names = new ArrayList<>();
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A null AccessibilityManager gives an empty list and first set to false instead of an
        // error.
        if (manager != null) {
            PackageManager packageManager = context.getPackageManager();
            for (AccessibilityServiceInfo info : manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
                ServiceInfo service = info.getResolveInfo() == null ? null : info.getResolveInfo().serviceInfo;
                // Services without resolve or application info cannot be named and are skipped;
                // apps flagged as system apps are skipped as well.
                if (service == null || service.applicationInfo == null
                        || (service.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                String name = packageManager.getApplicationLabel(service.applicationInfo).toString();
                // Several services of one app share its label, so each label is added once; two
                // different apps with the same label also collapse into one entry.
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
        return new Pair<>(!names.isEmpty(), names);
    }

    /**
     * The keyboard in use: first is its app's name, second its package. Null when no keyboard is
     * set.
     */
    public static Pair<String, String> findCurrentKeyboard(Context context) {
        // The secure setting holds the selected input method's component id, such as
        // com.example.kbd/.Service.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (id == null || id.isEmpty()) {
            return null;
        }
        // For com.example.kbd/.Service, indexOf finds the slash and the package is
        // com.example.kbd; an id without a slash is used whole as the package.
        String packageName = id.contains("/") ? id.substring(0, id.indexOf('/')) : id;
        // The package name stays the label when no input method matches or the manager is null.
        String name = packageName;
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            for (InputMethodInfo info : manager.getInputMethodList()) {
                // Matching on the package as well as the full id still finds a label when the ids
                // differ in form; the first match wins.
                if (info.getId().equals(id) || info.getPackageName().equals(packageName)) {
                    name = info.loadLabel(context.getPackageManager()).toString();
                    break;
                }
            }
        }
        return new Pair<>(name, packageName);
    }

    /** Packages of the keyboards that devices ship with. */
    public static ArrayList<String> getDefaultKeyboards() {
        // Builds a fresh mutable list on each call, so callers can change it without affecting one
        // another.
        return new ArrayList<>(Arrays.asList(
                "com.android.inputmethod.latin",
                "com.google.android.inputmethod.latin",
                "com.samsung.android.honeyboard",
                "com.sec.android.inputmethod",
                "com.huawei.ohos.inputmethod",
                "com.touchtype.swiftkey"));
    }
}
