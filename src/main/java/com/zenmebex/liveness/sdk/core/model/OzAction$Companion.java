/*
 * Holds static byte tables and char keys set up by the static initializer, and uses them to build
 * strings that name methods, which are then found and called through reflection. decodeString and
 * decodeBytes rebuild byte strings from tableBytes2 and tableBytes1 with a running key, while
 * decodeChars deciphers a char table pair by pair over 16 rounds whose round step is a four-int
 * static method from MethodResolver. The two report methods merge two longs into one, box it
 * through a Long method named by decodeChars, and pass it with code 205 or 204 to a ValueReporter
 * method named by decodeBytes. stateCounterA and stateCounterB are shared counters that those
 * methods rewrite from each other.
 */
package com.zenmebex.liveness.sdk.core.model;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.CharArrayIterator;
import com.zenmebex.internal.MethodResolver;
import com.zenmebex.internal.ValueReporter;

import java.lang.reflect.Method;

import app.security.StringDecryptor;

public final class OzAction$Companion {
    /**
     * Read by decodeBytes; the report methods also read its byte at index 14 to choose decodeBytes
     * arguments.
     */
    public static byte[] tableBytes1 = null;
    public static byte[] tableBytes2 = null;
    /**
     * Set to 135 by initTableBytes2; decodeChars passes its low bit to decodeString.
     */
    public static int stateSeed;
    /**
     * Rewritten by the report methods, each value computed modulo 128 from the other counter.
     */
    public static int stateCounterA;
    public static int stateCounterB;
    /**
     * Each mask is XORed with a fixed long and cut to 16 bits to form a round key in decodeChars;
     * maskB and maskD go in unchanged as the fourth round argument.
     */
    public static final char maskA;
    public static final char maskB;
    public static final char maskC;
    public static final char maskD;



    /**
     * Builds a string from the second lookup table, starting at the given offsets.
     */
    public static String decodeString(short v, byte b, short s) {
        // Worked case v=1, b=0, s=-1: idx starts at 3, key is 122-55=67, the buffer holds one byte
        // and targetLength is 0.
        int idx = (s + 4);
        int key = 122 - (v * 55);
        // The buffer holds 1-2b bytes and the loop stops when outIndex reaches -2b, so b must be 0
        // or negative; b=-1 gives three bytes.
        byte[] tableBytes = new byte[(1 - (b * 2))];
        int targetLength = 0 - (b * 2);
        byte[] localTable1 = tableBytes2;
        int outIndex;
        // When tableBytes2 is null, the starting key comes from idx and targetLength instead of
        // from v.
        if (localTable1 == null) {
            outIndex = 0;
            key = idx + (-targetLength);
        } else {
            outIndex = 0;
        }
        // Each pass writes the key as one byte and stops if that was the last slot; otherwise it
        // subtracts the next table byte (idx is advanced first, so s=-2 first reads index 3).
        while (true) {
            idx++;
            tableBytes[outIndex] = (byte) key;
            if (outIndex == targetLength) {
                // Uses String(byte[], hibyte) with a hibyte of 0, so each byte becomes a char from
                // 0 to 255.
                return new String(tableBytes, 0);
            }
            byte b0 = localTable1[idx];
            outIndex++;
            key += (-b0);
        }
    }

    public static void initTableBytes2(){
        tableBytes2 = new byte[]{};
        stateSeed = (135);
    }

    public static void initTableBytes1(){
        tableBytes1 = new byte[]{};
    }



    /**
     * Builds a string from the first lookup table and stores it in result[0].
     */
    public static void decodeBytes(byte b, int i, int i2, Object[] result){
        // Example: b=0, i=0, i2=0 gives a start index of 4, a key of 65 and 11 output bytes; a
        // negative 4i+11 makes the allocation throw NegativeArraySizeException.
        int idx = (b * 14) + 4;
        int baseKey = (i2 * 38) + 65;
        int totalLen = (i * 4) + 11;
        int outIndex;
        int key = baseKey;
        byte[] tableBytes = new byte[totalLen];
        byte[] localTable1 = tableBytes1;
        if(localTable1 == null) {
            int startIdx = idx;
            idx++;
            key = startIdx + totalLen + 3;
            outIndex = 0;
        } else {
            outIndex = 0;
        }
        // Exactly totalLen bytes are written: each pass stores the key, then adds the table byte
        // at idx plus 3 for the next slot.
        while (true) {
            int nextIndex = outIndex + 1;
            tableBytes[outIndex] = (byte) key;
            if (nextIndex == totalLen) {
                result[0] = new String(tableBytes, 0);
                return;
            }
            byte b0 = localTable1[idx];
            idx++;
            key = key + b0 + 3;
            outIndex = nextIndex;
        }
    }


    /**
     * Deciphers the character table pair by pair in 16 rounds each and stores
     * the first length characters in result[0].
     */
    public static void decodeChars(int length, Object[] result) {
        // Any throwable raised below, checked or not, reaches the outer catch and is rethrown
        // unchanged through sneakyThrow.
        try {
            char[] tableChars = "".toCharArray();
            CharArrayIterator iterator = new CharArrayIterator();
            // Chars are read two at a time, so the table length must be even; results are written
            // back at the same positions.
            char[] charBuffer = new char[tableChars.length];
            iterator.position = 0;
            char[] pairBuffer = new char[2];
            while (iterator.position < tableChars.length) {
                int iteratorPos = iterator.position;
                pairBuffer[0] = tableChars[iteratorPos];
                iteratorPos++;
                pairBuffer[1] = tableChars[iteratorPos];
                // The per-round delta runs 58224, 17721, -22782 and so on, falling by 40503 each
                // round in int arithmetic.
                int currentDelta = 58224;
                int roundIndex = 0;
                while (roundIndex < 16) {
                    char charAt = pairBuffer[1];
                    char charAt2 = pairBuffer[0];
                    // + binds tighter than ^, so this is (c0 + delta) ^ ((c0 << 4) + k), where k
                    // is the low 16 bits of maskC XOR the long.
                    int cipherResult = charAt2 + currentDelta
                            ^ (charAt2 << 4) + (char) (int) (maskC ^ 0xaa057593a821e199L);
                    int shifted = charAt2 >>> 5;
                    char keyD = maskD;
                    Object[] objArr;
                    Object method;
                    try {
                        // The arguments are the second half, the mixed value, c0 >>> 5 and maskD;
                        // the call returns a Character that replaces the second half.
                        objArr = new Object[4];
                        objArr[3] = (int) keyD;
                        objArr[2] = shifted;
                        objArr[1] = cipherResult;
                        objArr[0] = (int) charAt;
                        // The method is first looked up by id; only on null is it resolved by a
                        // decoded name with four int parameters.
                        method = MethodResolver.lookup(-1107524369);
                    } catch (Throwable e) {
                        // Unwraps one level, so a wrapping exception such as
                        // InvocationTargetException surfaces as its cause; the same pattern
                        // repeats below.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // With stateSeed at 135 the low bit is 1, so decodeString gets (1, 0, -1) and
                    // returns one byte; an even seed would give (0, -1, -2) and three bytes.
                    int cachedSeedLocal = stateSeed;
                    String decrypted = StringDecryptor.decrypt("");
                    char charVal;
                    try {
                        if (method == null) {
                            // red and alpha of 0 are 0, and a string's indexOf in itself from 0 is
                            // 0, so the key is 52251, the offset 47 and the length 1611.
                            char resolveKey = (char) (Color.red(0) + 52251);
                            int resolveOffset = 47 - TextUtils.indexOf(decrypted, decrypted, 0);
                            int resolveLength = Color.alpha(0) + 1611;
                            byte seedBit = (byte) (cachedSeedLocal & 1);
                            byte seedBitMinusOne = (byte) (seedBit - 1);
                            String methodName = decodeString(seedBit, seedBitMinusOne, (byte) (seedBitMinusOne - 1));
                            Class[] paramTypes = new Class[4];
                            Class<Integer> intType = int.class;
                            paramTypes[0] = intType;
                            paramTypes[1] = intType;
                            paramTypes[2] = intType;
                            paramTypes[3] = intType;
                            method = MethodResolver.resolve(resolveKey, resolveOffset, resolveLength, 56899990,
                                    false, methodName, paramTypes);
                        }
                        // Invoked with a null target, so the resolved method must be static; its
                        // Character result is unboxed.
                        charVal = (Character) ((Method) method).invoke(null, objArr);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    pairBuffer[1] = charVal;

                    // The left half is updated from the new right half, so the two steps in a
                    // round depend on order.
                    char charAt3 = pairBuffer[0];
                    int cipherResult2 = charVal + currentDelta
                            ^ (charVal << 4) + (char) (int) (maskA ^ 0xaa057593a821e199L);
                    int shifted2 = charVal >>> 5;
                    char keyB = maskB;
                    char charVal2;
                    try {
                        Object[] objArrd = new Object[4];
                        objArrd[3] = (int) keyB;
                        objArrd[2] = shifted2;
                        objArrd[1] = cipherResult2;
                        objArrd[0] = (int) charAt3;
                        Object method2 = MethodResolver.lookup(-1107524369);
                        if (method2 == null) {
                            char resolveKey2 = (char) (52250 - TextUtils.lastIndexOf(decrypted, '0', 0));
                            // The child position sets the top bit, so the sign test gives -1 and
                            // an offset of 47; a positive zoom timeout gives a length of 1611,
                            // matching the first half.
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            int resolveOffset2 = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 48;
                            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int resolveLength2 = 1612 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
                            byte seedBit2 = (byte) (cachedSeedLocal & 1);
                            byte seedBit2MinusOne = (byte) (seedBit2 - 1);
                            String methodName2 = decodeString(seedBit2, seedBit2MinusOne, (byte) (seedBit2MinusOne - 1));
                            Class[] paramTypes2 = new Class[4];
                            Class<Integer> intType2 = int.class;
                            paramTypes2[0] = intType2;
                            paramTypes2[1] = intType2;
                            paramTypes2[2] = intType2;
                            paramTypes2[3] = intType2;
                            method2 = MethodResolver.resolve(resolveKey2, resolveOffset2, resolveLength2, 56899990,
                                    false, methodName2, paramTypes2);
                        }
                        charVal2 = (Character) ((Method) method2).invoke(null, objArrd);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    pairBuffer[0] = charVal2;
                    currentDelta -= 40503;
                    roundIndex ++;
                }

                // The finished pair is stored back at the position it was read from.
                int storeIndex = iterator.position;
                charBuffer[storeIndex] = pairBuffer[0];
                charBuffer[storeIndex + 1] = pairBuffer[1];
                try {
                    Object[] iteratorArgs = new Object[2];
                    iteratorArgs[1] = iterator;
                    iteratorArgs[0] = iterator;
                    // Nothing else in the loop changes iterator.position, so the loop ends only
                    // through this call.
                    Object advance = MethodResolver.lookup(-2071584778);
                    if (advance == null) {
                        // A fade duration below 65536 shifts to a key of 0, group 0 gives an
                        // offset of 43, and thread time is never below -1, so the length is 2279;
                        // decodeString(0, 0, -1) yields the one byte 122 without reading the
                        // table.
                        char resolveKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        int resolveOffset = ExpandableListView.getPackedPositionGroup(0L) + 43;
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        int resolveLength = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 2278;
                        byte zero = (byte) 0;
                        byte zeroCopy = (byte) zero;
                        advance = MethodResolver.resolve(resolveKey, resolveOffset, resolveLength, 975086223, false,
                                decodeString(zero, zeroCopy, (byte) (zeroCopy - 1)),
                                new Class[]{Object.class, Object.class});
                    }
                    // moves the iterator on to the next pair
                    ((Method) advance).invoke(null, iteratorArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Keeps the first length chars; a length beyond the table throws
            // StringIndexOutOfBoundsException.
            result[0] =  new String(charBuffer, 0,length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static {
        // stateSeed is zeroed here, then set to 135 inside initTableBytes2; the final masks are
        // assigned last.
        tableBytes1 = null;
        tableBytes2 = null;
        stateSeed = 0;
        initTableBytes2();
        initTableBytes1();
        stateCounterA = 0;
        stateCounterB = 1;
        maskA = (char) 19732;
        maskB = (char) 64483;
        maskC = (char) 27116;
        maskD = (char) 2577;
    }

    /**
     * The private constructor blocks plain construction; the int overload ignores its argument.
     */
    private OzAction$Companion() {
    }

    public OzAction$Companion(int i) {
        this();
    }

    /**
     * Combines both values into one long, boxes it and passes it with code 205
     * to a public method of the reporter instance.
     */
    private static void reportCombinedValue(long low, long high) {
        try {
            // The counters are rewritten before and after the report, each from the other modulo
            // 128.
            stateCounterB = (stateCounterA + 15) % 128;
            // << binds tighter than ^, so high moves to the upper 32 bits and is XORed with all of
            // low: low=5, high=2 gives 8589934597, and a negative low sign-extends into the upper
            // half.
            long combined = low ^ high << 32;
            // Reads a public static field (target null) whose name comes from StringDecryptor.
            Object reporter = ValueReporter.class.getField(StringDecryptor.decrypt("")).get(null);
            try {
                Object[] valueArgs = {combined};
                // combineMeasuredStates(0, 0) ORs its arguments to 0, so the boxing method name
                // has 7 chars.
                int nameLength = View.combineMeasuredStates(0, 0) + 7;
                Object[] nameResult = new Object[1];
                decodeChars(nameLength, nameResult);
                String boxingName = ((String) nameResult[0]).intern();
                Class[] boxingTypes = {long.class};
                // getMethod finds public methods only, and the null target below requires a static
                // Long method taking a long.
                Method boxingMethod = Long.class.getMethod(boxingName, boxingTypes);
                boxingMethod.setAccessible(true);
                Object boxed = boxingMethod.invoke(null, valueArgs);
                Object[] reportArgs = new Object[2];
                reportArgs[1] = boxed;
                reportArgs[0] = 205;
                // tableBytes1 must have index 14; its value b gives decodeBytes(b, b-1, b).
                byte tableByte = (byte) tableBytes1[14];
                Object[] reportNameResult = new Object[1];
                decodeBytes(tableByte, (byte) (tableByte - 1), tableByte, reportNameResult);
                String reportName = (String) reportNameResult[0];
                // The reporting method takes (int, Long), matching the code and the boxed value.
                Class[] reportTypes = {int.class, Long.class};
                Method reportMethod = ValueReporter.class.getMethod(reportName, reportTypes);
                reportMethod.setAccessible(true);
                reportMethod.invoke(reporter, reportArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            stateCounterB = (stateCounterA + 51) % 128;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Combines both values into one long, boxes it and passes it with code 204
     * to a declared method of the reporter instance.
     */
    private static void reportCombinedValueDeclared(long low, long high) {
        try {
            long combined = low ^ high << 32;
            Object reporter = ValueReporter.class.getField(StringDecryptor.decrypt("")).get(null);
            // Set after the reporter is fetched, so a failing field lookup leaves stateCounterA
            // unchanged.
            stateCounterA = (stateCounterB + 17) % 128;
            try {
                Object[] valueArgs = {combined};
                // getCapsMode returns 0 when no modes are requested, so the name length is 7, as
                // in the public variant.
                int nameLength = 7 - TextUtils.getCapsMode(StringDecryptor.decrypt(""), 0, 0);
                Object[] nameResult = new Object[1];
                decodeChars(nameLength, nameResult);
                String boxingName = ((String) nameResult[0]).intern();
                Class[] boxingTypes = {long.class};
                Method boxingMethod = Long.class.getMethod(boxingName, boxingTypes);
                boxingMethod.setAccessible(true);
                Object boxed = boxingMethod.invoke(null, valueArgs);
                Object[] reportArgs = new Object[2];
                reportArgs[1] = boxed;
                reportArgs[0] = 204;
                byte tableByte = tableBytes1[14];
                byte tableByteCopy = (byte) tableByte;
                Object[] reportNameResult = new Object[1];
                // With b from index 14, the arguments here are (b-1, b, b-1), unlike the public
                // variant.
                decodeBytes((byte) (tableByte - 1), tableByteCopy, (byte) (tableByteCopy - 1), reportNameResult);
                String reportName = (String) reportNameResult[0];
                Class[] reportTypes = {int.class, Long.class};
                // getDeclaredMethod also finds non-public methods declared on ValueReporter
                // itself, and setAccessible allows calling them.
                Method declaredMethod = ValueReporter.class.getDeclaredMethod(reportName, reportTypes);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(reporter, reportArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            stateCounterB = (stateCounterA + 19) % 128;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as is; the RuntimeException return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
