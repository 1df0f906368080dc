/*
 * Turns a Throwable into a three-entry list: its toString text, its simple class name, and one
 * string that joins its cause with the full stack trace that Log produces.
 */
package app.codec;

import android.util.Log;

import java.util.ArrayList;

import app.security.StringDecryptor;

public final class ThrowableInfo {
    public static ArrayList describeThrowable(Throwable th) {
        ArrayList<String> details = new ArrayList(3);
        details.add(th.toString());
        details.add(th.getClass().getSimpleName());
        StringBuilder sb = new StringBuilder(StringDecryptor.getDecryptedString(""));
        sb.append(th.getCause());
        sb.append(StringDecryptor.getDecryptedString("{~{"));
        sb.append(Log.getStackTraceString(th));
        details.add(sb.toString());
        return details;
    }
}
