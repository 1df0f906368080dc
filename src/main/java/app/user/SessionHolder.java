/*
 * Holds a start time, an interval, a zze handle and a RefreshScheduler for a session, plus one
 * Logger shared by the class and built once when the class loads.
 */
package app.user;

import com.google.android.gms.internal.firebase_auth_api.zze;

import com.google.android.gms.common.logging.Logger;
import app.refresh.RefreshScheduler;
import app.security.StringDecryptor;

public final class SessionHolder {
    public static final Logger CREATOR_CONFIG;
    /**
     * Both time fields are volatile, so a value written on one thread is seen by reads on another
     * without locking.
     */
    public volatile long startTime;
    public volatile long interval;
    public zze handle;
    public RefreshScheduler scheduler;

    static {
        String[] prefixes = {StringDecryptor.getDecryptedString("zzt|")};
        String tag = StringDecryptor.getDecryptedString("z{t");
        CREATOR_CONFIG = new Logger(tag, prefixes);
    }
}
