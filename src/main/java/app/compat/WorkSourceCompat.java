/*
 * Reaches WorkSource methods through reflection. They are resolved once in the static initializer
 * and kept in final Method fields, and a failed lookup leaves its field null. The two public
 * methods check these fields to choose which call to make, so they still work on platform levels
 * where some methods are missing. Names come from StringDecryptor, and some lookups only log a
 * failure without keeping a result.
 */
package app.compat;

import android.os.Build;
import android.os.WorkSource;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import java.lang.reflect.Method;

import mitt.NorthBank.LogHelper;

import app.security.StringDecryptor;

public final class WorkSourceCompat {
    /**
     * Has the same decrypted name as uidTagMethod but takes only an int. addToWorkSource uses it
     * when the int and String form is absent.
     */
    public static final Method uidMethod;
    public static final Method uidTagMethod;
    /**
     * A no-argument method whose Integer result isEmptyWorkSource treats as a count.
     */
    public static final Method intQueryMethod;
    /**
     * A no-argument method, looked up only on API 28 and later, whose Boolean result
     * isEmptyWorkSource tries before the count.
     */
    public static final Method booleanQueryMethod;
    public static Boolean cachedFlag;

    static {
        String methodName = StringDecryptor.getDecryptedString("}}z\u007f");
        android.os.Process.myUid();
        Method uidMethodTmp = null;

        try {
            uidMethodTmp = WorkSource.class.getMethod(methodName, int.class);
        } catch (Exception lookupError) {
        }

        uidMethod = uidMethodTmp;
        Method uidTagMethodTmp = null;

        try {
            uidTagMethodTmp = WorkSource.class.getMethod(methodName, int.class, String.class);
        } catch (Exception lookupError) {
        }

        uidTagMethod = uidTagMethodTmp;
        Method intQueryTmp = null;

        try {
            intQueryTmp = WorkSource.class.getMethod(StringDecryptor.getDecryptedString("{rpx"));
        } catch (Exception lookupError) {
        }

        intQueryMethod = intQueryTmp;

        // These two lookups only probe, and their results are not stored.
        try {
            WorkSource.class.getMethod(StringDecryptor.getDecryptedString("~}{|"), int.class);
        } catch (Exception lookupError) {
        }

        try {
            WorkSource.class.getMethod(StringDecryptor.getDecryptedString("}zz}"), int.class);
        } catch (Exception lookupError) {
        }

        boolean atLeastApi28 = Build.VERSION.SDK_INT >= 28;
        String logTag = StringDecryptor.getDecryptedString("{rpy");
        if (atLeastApi28) {
            try {
                WorkSource.class.getMethod(StringDecryptor.getDecryptedString("{rpz"));
            } catch (Exception lookupError) {
                LogHelper.log(logTag, StringDecryptor.getDecryptedString("{rp{"), lookupError);
            }
        }

        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Class.forName(StringDecryptor.getDecryptedString("{rpt")).getMethod(StringDecryptor.getDecryptedString("{rpu"), int.class, String.class);
            } catch (Exception lookupError) {
                LogHelper.log(logTag, StringDecryptor.getDecryptedString("{rq|"), lookupError);
            }
        }

        Method booleanQueryTmp = null;

        try {
        // Below API 28 the field stays null, so isEmptyWorkSource goes straight to the count
        // method.
        if (Build.VERSION.SDK_INT >= 28) {

            booleanQueryTmp = WorkSource.class.getMethod(StringDecryptor.getDecryptedString("{rq}"));
            booleanQueryTmp.setAccessible(true);
        }
        } catch (Exception e) {

        }
        booleanQueryMethod = booleanQueryTmp;
        cachedFlag = null;
    }


    private WorkSourceCompat() {
    }

    public static void addToWorkSource(WorkSource workSource, int uid, String tag) {
        String logMessage = StringDecryptor.getDecryptedString("{rq~");
        String logTag = StringDecryptor.getDecryptedString("{rpy");
        // Prefers the variant that takes a tag and falls back to the uid-only one. When neither
        // was found it does nothing, and a failed invocation goes to Log.wtf rather than
        // propagating.
        if (uidTagMethod != null) {
            // A null tag is replaced with a decrypted default before the call.
            if (tag == null) {
                tag = StringDecryptor.getDecryptedString("}y");
            }

            try {
                uidTagMethod.invoke(workSource, uid, tag);
            } catch (Exception invokeError) {
                Log.wtf(logTag, logMessage, invokeError);
            }
        } else if (uidMethod != null) {
            try {
                uidMethod.invoke(workSource, uid);
            } catch (Exception invokeError) {
                Log.wtf(logTag, logMessage, invokeError);
            }
        }

    }
        public static boolean isEmptyWorkSource(WorkSource workSource) {
            String logTag = StringDecryptor.getDecryptedString("{rpy");
            // A missing method, a failed call, a null result or a non-Boolean result all fall
            // through to the count path, because the catch takes any Exception.
            if (booleanQueryMethod != null) {
                try {
                    Object result = booleanQueryMethod.invoke(workSource);
                    Preconditions.checkNotNull(result);
                    boolean isEmpty = (Boolean) result;
                    return isEmpty;
                } catch (Exception invokeError) {
                    LogHelper.log(logTag, StringDecryptor.getDecryptedString("{rq\u007f"), invokeError);
                }
            }

            int count;
            // A count of zero means empty. A missing or failing count method also sets count to 0,
            // so with neither method resolved every WorkSource is reported empty.
            if (intQueryMethod != null) {
                try {
                    Object result = intQueryMethod.invoke(workSource);
                    Preconditions.checkNotNull(result);
                    count = (Integer) result;
                } catch (Exception invokeError) {
                    String logMessage = StringDecryptor.getDecryptedString("{rq~");
                    Log.wtf(logTag, logMessage, invokeError);
                    count = 0;
                }
            } else {
                count = 0;
            }

            return count == 0;
        }

}
