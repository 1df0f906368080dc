/*
 * Process-wide singleton that checks a calling permission once per method and remembers the
 * answer. Each of the two checks keeps its own cached Boolean. While the cached answer is denied,
 * every call logs a debug message if that tag allows debug logging.
 */
package app.push;

import mitt.NorthBank.LogHelper;
import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;


import app.security.StringDecryptor;

public final class PermissionCache {
    public static PermissionCache instance;
    public String name = null;
    public Boolean cachedGranted = null;
    public Boolean loggedGranted = null;
    public final ArrayDeque queue = new ArrayDeque<>();

    private PermissionCache() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized PermissionCache getInstance() {
        if (instance == null) {
            instance = new PermissionCache();
        }

       return instance;
    }

    public final boolean isGranted(Context context) {
        if (this.loggedGranted == null) {
            // Zero is PackageManager.PERMISSION_GRANTED. The result is cached, so a later grant or
            // revoke is not seen for the rest of the process.
            this.loggedGranted = context.checkCallingOrSelfPermission(StringDecryptor.getDecryptedString("")) == 0;
        }

        if (!this.loggedGranted) {
            String tag = StringDecryptor.getDecryptedString("");
            if (Log.isLoggable(tag, 3)) {
                LogHelper.log(tag, StringDecryptor.getDecryptedString(""));
            }
        }

        return this.loggedGranted;
    }

    public final boolean isGrantedLogged(Context context) {
        if (this.cachedGranted == null) {
            this.cachedGranted = context.checkCallingOrSelfPermission(StringDecryptor.getDecryptedString("")) == 0;
        }

        if (!this.cachedGranted) {
            String tag = StringDecryptor.getDecryptedString("");
            if (Log.isLoggable(tag, 3)) {
                LogHelper.log(tag, StringDecryptor.getDecryptedString(""));
            }
        }

        return this.cachedGranted;
    }
}
