package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.gms.common.R;

/**
 * Play services' connection error messages under the shrunk name the error dialog helper calls.
 * a to d are the library's own (play-services-base's zac: app name, button, message, dialog
 * title); e and f, which the library keeps private, look a text up by its resource name among
 * the resources of the Play services package on the device, as the library does.
 */
public final class F_2 {
    private F_2() {
    }

    public static String a(Context context) {
        return zac.zaa(context);
    }

    public static String b(Context context, int errorCode) {
        return zac.zab(context, errorCode);
    }

    public static String c(Context context, int errorCode) {
        return zac.zac(context, errorCode);
    }

    public static String d(Context context, int errorCode) {
        return zac.zaf(context, errorCode);
    }

    /** The text named key with the app name put in; the unknown-issue text when there is none. */
    public static String e(Context context, String key, String appName) {
        Resources resources = context.getResources();
        String text = f(context, key);
        if (text == null) {
            text = resources.getString(R.string.common_google_play_services_unknown_issue);
        }
        return String.format(resources.getConfiguration().getLocales().get(0), text, appName);
    }

    /** The text named key in the Play services package's resources, or null. */
    public static String f(Context context, String key) {
        Resources remote;
        try {
            remote = context.getPackageManager().getResourcesForApplication("com.google.android.gms");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        int id = remote.getIdentifier(key, "string", "com.google.android.gms");
        if (id == 0) {
            return null;
        }
        String text = remote.getString(id);
        return TextUtils.isEmpty(text) ? null : text;
    }
}
