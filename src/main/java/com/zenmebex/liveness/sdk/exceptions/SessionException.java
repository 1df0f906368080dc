/*
 * Defines a liveness exception whose message is built at construction. buildMessage maps each char
 * of the alphabet table through a looked-up method and takes a slice of length chars from offset.
 * It then rotates the slice left, reverses it, and subtracts shift from every char when shift is
 * positive. A rundefault object serves as the loop cursor, and the decode counters change modulo
 * 128 without affecting the result.
 */
package com.zenmebex.liveness.sdk.exceptions;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.getIndex;
import com.zenmebex.internal.rundefault;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.security.StringDecryptor;

public final class SessionException extends LivenessException {
    public static int decodeRound;
    public static int decodeStep;
    public static final char[] alphabet;

    static {
        initData();
        decodeRound = 0;
        decodeStep = 1;
        alphabet = new char[]{};
    }

    /**
     * Passes the built message with null for the other two LivenessException arguments.
     */
    public SessionException() throws IllegalAccessException, InvocationTargetException {
        super(buildMessage(), null, null);
    }

    private static String buildMessage() throws IllegalAccessException, InvocationTargetException {
        int[] params = {};
        decodeStep = (decodeRound + 67) % 128;
        rundefault cursor = new rundefault();
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = alphabet;
        if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int index = 0; index < tableLength; index++) {
                char encoded = table[index];
                char decodedChar;
                try {
                    Object[] charArgs = {(int) encoded};
                    // Uses a cached Method when the keyed lookup finds one. Otherwise it resolves
                    // the method from platform-derived keys and a decrypted name.
                    Object method = getIndex.AnalysisRequest(1445849887);
                    if (method == null) {
                        char firstKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        method = getIndex.AnalysisRequest(firstKey,
                                40 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                399 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), -390769050, false,
                                StringDecryptor.decrypt(""),
                                new Class[]{int.class});
                    }
                    decodedChar = (Character) ((Method) method).invoke(null, charArgs);
                } catch (Throwable t) {
                    // Unwraps the reflection wrapper so that the target's own exception is
                    // rethrown unchecked.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw rethrow(cause);
                    }
                    throw rethrow(t);
                }
                decodedTable[index] = decodedChar;
            }
            table = decodedTable;
        }
        char[] segment = new char[length];
        // offset + length must lie within the table, or arraycopy throws.
        System.arraycopy(table, offset, segment, 0, length);
        // Rotate the segment left by the given amount.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(segment, 0, copy, 0, length);
            // Rotates left by rotation. With length 5 and rotation 2, ABCDE becomes CDEAB: the
            // first two chars move to positions 3 and 4.
            int split = length - rotation;
            System.arraycopy(copy, 0, segment, split, rotation);
            System.arraycopy(copy, rotation, segment, 0, split);
        }
        char[] reversed = new char[length];
        cursor.getAnalyses = 0;
        while (true) {
            int pos = cursor.getAnalyses;
            if (pos >= length) {
                break;
            }
            // Reverses the slice, so with length 5, position 0 takes segment[4].
            reversed[pos] = segment[length - pos - 1];
            pos++;
            cursor.getAnalyses = pos;
            decodeRound = (decodeStep + 77) % 128;
        }
        if (shift > 0) {
            cursor.getAnalyses = 0;
            while (true) {
                int pos = cursor.getAnalyses;
                if (pos >= length) {
                    break;
                }
                // Reads the shift from params[2] again rather than from the local copy. Both hold
                // the same value.
                reversed[pos] -= params[2];
                pos++;
                cursor.getAnalyses = pos;
            }
        }
        // The one-element array mirrors the out-parameter style, and interning returns the
        // canonical String instance.
        return ((String) (new Object[]{new String(reversed)})[0]).intern();
    }

    public static void initData() {}

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The declared return type lets callers write throw rethrow(t) so that the path ends for
        // the compiler.
        throw (T) thrown;
    }
}
