/*
 * Returns the current process name and caches it in a static field after the first successful
 * lookup. On API 28 and later it asks Application directly. Older levels read the first line of a
 * file whose path joins decrypted pieces around the process id.
 */
package app.compat;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.google.android.gms.common.internal.Preconditions;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import app.security.StringDecryptor;

public final class ProcessNames {
    public static String cachedProcessName;
    public static int cachedPid;

    public static String getProcessName() {
        BufferedReader reader = null;
        String pathPrefix = StringDecryptor.getDecryptedString("{rqx");
        if (cachedProcessName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                cachedProcessName = Application.getProcessName();
            } else {
                // Older platforms: read the name from a per-pid file
                if (cachedPid == 0) {
                    // The pid is fetched once and kept in cachedPid, where zero means it has not
                    // been fetched yet.
                    cachedPid = android.os.Process.myPid();
                }

                if (cachedPid > 0) {
                    try {
                        String path =  pathPrefix + cachedPid + StringDecryptor.getDecryptedString("{rqy");
                        // Disk reads are allowed only while the file is opened. The finally block
                        // restores the previous policy even if opening throws.
                        StrictMode.ThreadPolicy orig = StrictMode.allowThreadDiskReads();
                        try {
                            reader = new BufferedReader(new FileReader(path));
                        } finally {
                            StrictMode.setThreadPolicy(orig);
                        }
                        String procName = reader.readLine();
                        Preconditions.checkNotNull(procName);
                        cachedProcessName = procName.trim();
                    } catch (IOException readError) {
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException closeError) {
                            }
                        }
                    }
                }
            }
        }

        // After an IOException this is still null, so a later call tries the lookup again.
        return cachedProcessName;
    }

    private ProcessNames() {
    }
}
