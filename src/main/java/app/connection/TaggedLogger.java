/*
 * Formats log messages with a prefix built from the process uid, the pid and a caller tag.
 * Messages go through LogHelper under one shared tag, and only when Log.isLoggable allows that
 * level. If the format string does not fit its arguments, the raw format and the joined arguments
 * are used instead.
 */
package app.connection;

import mitt.NorthBank.LogHelper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;


import util.ArrayOps;
import app.security.StringDecryptor;

public final class TaggedLogger {

    public final String prefix;

    /**
     * The prefix is built once, so its uid and pid are those of the process that created the
     * logger.
     */
    public TaggedLogger(String logTag) {
        int uid = android.os.Process.myUid();
        int pid = android.os.Process.myPid();
        String head = StringDecryptor.getDecryptedString("}~z|y");
        StringBuilder builder = new StringBuilder(head);
        builder.append(uid);
        builder.append(StringDecryptor.getDecryptedString("}~z|x"));
        builder.append(pid);
        builder.append(StringDecryptor.getDecryptedString("\u007fx{x"));
        this.prefix = builder.toString().concat(logTag);
    }

    /**
     * With no arguments the format is returned unformatted, so literal percent signs pass through.
     * With arguments, formatting uses Locale.US so numbers do not follow the device locale. On
     * IllegalFormatException the error is logged, and the message becomes the format followed by
     * the joined arguments.
     */
    public static String formatMessage(String prefix, String format, Object... args) {
        String message = format;
        if (args.length > 0) {
            try {
                message = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                StringBuilder error = new StringBuilder(StringDecryptor.getDecryptedString("}~z|\u007f"));
                error.append(format);
                LogHelper.log(StringDecryptor.getDecryptedString("}{s|~"), error.toString(), e);
                String joined = TextUtils.join(StringDecryptor.getDecryptedString("}r{"), args);
                StringBuilder builder = new StringBuilder(format);
                builder.append(StringDecryptor.getDecryptedString("tsq}"));
                builder.append(joined);
                builder.append(StringDecryptor.getDecryptedString("\u007f\u007f"));
                message = builder.toString();
            }
        }
        return ArrayOps.concat(prefix, StringDecryptor.getDecryptedString("~{v{"), message);
    }

    public final void logError(RemoteException ex, String format, Object... args) {
        String tag = StringDecryptor.getDecryptedString("}{s|~");
        // Level 6 is Log.ERROR. The check comes first, so nothing is formatted when error logging
        // is off for the tag.
        if (Log.isLoggable(tag, 6)) {
            String message = formatMessage(this.prefix, format, args);
            LogHelper.log(tag, message, ex);
        }
    }

    public final void logInfo(String format, Object... args) {
        String tag = StringDecryptor.getDecryptedString("}{s|~");
        // Level 4 is Log.INFO. The message is formatted and written only when info logging is
        // enabled for the tag.
        if (Log.isLoggable(tag, 4)) {
            String message = formatMessage(this.prefix, format, args);
            LogHelper.log(tag, message);
        }
    }

}
