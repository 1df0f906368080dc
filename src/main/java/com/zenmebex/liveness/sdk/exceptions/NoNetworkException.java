/*
 * Defines a checked exception whose message is not stored as text but assembled at construction by
 * decodeMessage. That method maps the alphabet table and keyChar through a char-to-char method
 * fetched via getIndex, resolving it with a name from buildName on a cache miss. It then decodes
 * the input two characters at a time against the table, read as a square grid gridSize wide, and
 * XORs each output char with a fixed mask. The static initializer fills the byte tables before any
 * decoding. AnalysisRequest uses the same reflection pattern to hand a packed long to a method on
 * an object held by getEncodersBanned.
 */
package com.zenmebex.liveness.sdk.exceptions;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.zenmebex.internal.getEncodersBanned;
import com.zenmebex.internal.getIndex;
import com.zenmebex.internal.getMedia;

import java.lang.reflect.Method;

import app.security.StringDecryptor;
import util.ArrayOps;

public final class NoNetworkException extends Exception {
    /**
     * Byte table read by buildName. Each entry after the start position is added to a running
     * value to give the next byte of a method name.
     */
    public static byte[] methodNameData = null;
    /**
     * Byte table read by AnalysisRequest. Entry 10 seeds the start value, index and output length,
     * and later entries are subtracted step by step to give the accessor's name bytes.
     */
    public static byte[] accessorNameData = null;
    /**
     * Counters advanced modulo 128 along the decode paths. They only feed each other and never
     * reach the decoded output.
     */
    public static int decodeRound;
    public static int decodeStep;
    /**
     * Counters advanced modulo 128 by AnalysisRequest. The parity of reportRound + 75 picks that
     * method's final branch.
     */
    public static int reportRound;
    public static int reportStep;
    /**
     * Characters that decodeMessage first maps one by one and then indexes as a square grid with
     * gridSize columns.
     */
    public static final char[] alphabet;
    /**
     * Mapped through the same char-to-char method as the alphabet. The result becomes gridSize,
     * the width of the square table.
     */
    public static final char keyChar;

    static {
        // The byte tables are set here so that buildName and AnalysisRequest never index an unset
        // table. The counters start at round 0, step 1.
        initMethodNameData();
        decodeRound = 0;
        decodeStep = 1;
        initAccessorNameData();
        reportRound = 0;
        reportStep = 1;
        alphabet = new char[]{};
        keyChar = '\u46a3';
    }

    public NoNetworkException() {
        super(buildMessage());
    }

    /**
     * Derives the shift and length for decodeMessage from platform values, then interns the
     * result. If getFadingEdgeLength() >> 16 is 0, shift is 95. Length is 22 minus the trimmed
     * length of the decrypted string.
     */
    private static String buildMessage() {
        byte shift = (byte) (95 - (ViewConfiguration.getFadingEdgeLength() >> 16));
        int length = 22 - TextUtils.getTrimmedLength(StringDecryptor.decrypt(""));
        // decodeMessage returns its string through slot 0 of this one-element array.
        Object[] result = new Object[1];
        decodeMessage(shift, length, "", result);
        return ((String) result[0]).intern();
    }

    /**
     * Packs two longs into one and boxes it through a Long method found by reflection. It then
     * calls a method on the registry object with the arguments (206, boxed). Any failure is
     * unwrapped to its cause and rethrown unchecked.
     */
    private static void AnalysisRequest(long low, long high) {
        try {
            // Shift binds tighter than XOR, so this is low ^ (high << 32). For example, low 5 and
            // high 1 give 0x100000005.
            long packed = low ^ high << 32;
            // The field name comes from StringDecryptor, and get(null) reads it as a static field.
            Object registry = getEncodersBanned.class
                    .getField(StringDecryptor.decrypt("")).get(null);
            reportRound = (reportStep + 111) % 128;
            lookup: {
                try {
                    Object[] packedArgs = {packed};
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    // The sign term is 1 for a positive timeout, so shift is 69 in that case and
                    // 70 for a zero timeout.
                    byte shift = (byte) (70 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // Thread CPU time is not below -1, so the sign term is 1 and nameLength is 7
                    // unless the time is exactly -1.
                    int nameLength = 8 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                    Object[] nameResult = new Object[1];
                    decodeMessage(shift, nameLength, "", nameResult);
                    String valueOfName = ((String) nameResult[0]).intern();
                    Class[] valueOfTypes = {long.class};
                    // Looks up a static Long method that takes a primitive long. The name decoded
                    // just above selects which one.
                    Method valueOf = Long.class.getMethod(valueOfName, valueOfTypes);
                    valueOf.setAccessible(true);
                    Object boxed = valueOf.invoke(null, packedArgs);
                    Object[] callArgs = new Object[2];
                    callArgs[1] = boxed;
                    // The slot order matches the target signature (int, Long). The constant 206
                    // autoboxes to Integer for the int parameter.
                    callArgs[0] = 206;
                    byte[] data = NoNetworkException.accessorNameData;
                    // The seed sets all three starting points: value = 103 - 3·seed, index = 3 -
                    // 4·seed, and output length = 11 - 2·seed. A seed of 0 gives 103, 3 and 11.
                    byte seed = (byte) (data[10] - 1);
                    byte seedCopy = (byte) seed;
                    int value = 103 - (byte) seedCopy * 3;
                    int doubled = seed * 2;
                    int index = 3 - seedCopy * 4;
                    byte[] nameBytes = new byte[11 - doubled];
                    int last = 10 - doubled;
                    int pos = 0;
                    if (data == null) {
                        value = last + -index - 7;
                    }
                    // The accessor's method name is rebuilt byte by byte from the data table.
                    while (true) {
                        // The current byte is stored before the end test, so the loop writes last
                        // + 1 bytes, which fills nameBytes exactly.
                        nameBytes[pos] = (byte) value;
                        if (pos == last) {
                            // The hibyte constructor with 0 turns each byte into a char whose high
                            // byte is zero.
                            String methodName = new String(nameBytes, 0);
                            Class[] methodTypes = {int.class, Long.class};
                            Method method = getEncodersBanned.class.getMethod(methodName, methodTypes);
                            method.setAccessible(true);
                            // This is an instance method, so it is invoked on the registry object
                            // read from the static field.
                            method.invoke(registry, callArgs);
                            break lookup;
                        }
                        index++;
                        pos++;
                        // Each next byte is the previous one minus the table entry minus 7. For
                        // example, value 103 with entry 2 gives 94.
                        value = value + -data[index] - 7;
                    }
                } catch (Throwable t) {
                    // Reflective calls wrap the target's exception in InvocationTargetException.
                    // Throwing the cause surfaces the original exception.
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
            int next = reportRound + 75;
            reportStep = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave a method that declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds a name of 1 - 2·lengthKey bytes. The first byte is startKey + 100, and each later
     * byte adds the next methodNameData entry, starting at index 4 - 2·offsetKey. buildName(0, 1,
     * 0) gives one char with code 101, because length is 1 and the loop returns before reading the
     * table.
     */
    public static String buildName(byte lengthKey, byte startKey, byte offsetKey) {
        int value = startKey + 100;
        int length = 1 - lengthKey * 2;
        int index = 4 - offsetKey * 2;
        byte[] bytes = new byte[length];
        byte[] data = methodNameData;
        int pos;
        if (data == null) {
            value = length + index;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            // Testing next rather than pos stops the loop once exactly length bytes are written,
            // so a length of 1 never reads data.
            int next = pos + 1;
            bytes[pos] = (byte) value;
            if (next == length) {
                return new String(bytes, 0);
            }
            value += data[index];
            index++;
            pos = next;
        }
    }

    /**
     * Decodes the first length chars of input into a string placed in out[0]. It maps the alphabet
     * and keyChar through a looked-up method, shifts an odd trailing char, decodes each remaining
     * pair against the grid, and finally XORs every char with 0x359a. The pair loop reads chars up
     * to index length - 1, so input must be at least length chars long.
     */
    public static void decodeMessage(byte shift, int length, String input, Object[] out) {
        try {
            char[] chars = (char[]) input.toCharArray();
            // A mutable cursor shared with the reflective helpers. AnalysisRequest holds the pair
            // position, and setAnalyses and getMediaSet hold the two chars. The row and column
            // fields are read back after the helper calls that receive it.
            getMedia media = new getMedia();
            char[] table = NoNetworkException.alphabet;
            Throwable failure;
            decode: {
                // A null table skips the mapping step and is used as it stands.
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        decodeRound = (decodeStep + 51) % 128;
                        char encoded = table[index];
                        char decodedChar;
                        try {
                            Object[] charArgs = {(int) encoded};
                            // A cached Method is fetched by key. Only on a miss is it resolved
                            // from platform-derived keys and a one-char name from buildName.
                            Object method = getIndex.AnalysisRequest(440509020);
                            if (method == null) {
                                // Any value shifted right by 16 is 0 when it is below 65536, so
                                // firstKey is 0 for such timeouts.
                                char firstKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                                int secondKey = (ViewConfiguration.getLongPressTimeout() >> 16) + 75;
                                int thirdKey = 1377
                                        - TextUtils.lastIndexOf(StringDecryptor.decrypt(""),
                                        '0', 0, 0);
                                byte zero = (byte) 0;
                                byte one = (byte) (zero + 1);
                                method = getIndex.AnalysisRequest(firstKey, secondKey, thirdKey, -1529274587, false, buildName(zero, one, (byte) (one - 1)),
                                        new Class[]{int.class});
                            }
                            // The resolved method is static, since it is invoked with null, and it
                            // returns a boxed Character.
                            decodedChar = (Character) ((Method) method).invoke(null, charArgs);
                        } catch (Throwable t) {
                            // A failure leaves the labelled block and is unwrapped and rethrown
                            // after it.
                            failure = t;
                            break decode;
                        }
                        decodedTable[index] = decodedChar;
                    }
                    table = decodedTable;
                }
                char key = NoNetworkException.keyChar;
                char gridSize;
                try {
                    Object[] keyArgs = {(int) key};
                    Object method = getIndex.AnalysisRequest(440509020);
                    if (method == null) {
                        char firstKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        // Positive friction gives a sign of 1, so secondKey is 75, the same value
                        // the alphabet lookup uses when its timeout shifts to 0.
                        int secondKey = 76 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                        int thirdKey = 1378 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        byte zero = (byte) 0;
                        byte one = (byte) (zero + 1);
                        method = getIndex.AnalysisRequest(firstKey, secondKey, thirdKey, -1529274587, false, buildName(zero, one, (byte) (one - 1)),
                                new Class[]{int.class});
                    }
                    // gridSize is the side of the square table, so the cell at row r and column c
                    // sits at r·gridSize + c.
                    gridSize = (Character) ((Method) method).invoke(null, keyArgs);
                } catch (Throwable t) {
                    failure = t;
                    break decode;
                }
                char[] result = new char[length];
                int pairedLength;
                // For an odd length, the last char is decoded alone by subtracting shift, and the
                // pair loop stops before it. For example, length 5 pairs positions 0 to 3 and
                // shifts position 4.
                if (length % 2 != 0) {
                    pairedLength = length - 1;
                    result[pairedLength] = (char) (chars[pairedLength] - shift);
                } else {
                    pairedLength = length;
                }
                // Characters are decoded in pairs against a square lookup table.
                if (pairedLength > 1) {
                    decodeStep = (decodeRound + 37) % 128;
                    media.AnalysisRequest = 0;
                    while (true) {
                        int pos = media.AnalysisRequest;
                        if (pos >= pairedLength) {
                            break;
                        }
                        int round = (decodeStep + 3) % 128;
                        decodeRound = round;
                        char first = chars[pos];
                        media.setAnalyses = first;
                        int nextPos = pos + 1;
                        char second = chars[nextPos];
                        media.getMediaSet = second;
                        // A pair of two equal chars is not looked up in the grid. Each char is
                        // simply lowered by shift.
                        if (first == second) {
                            result[pos] = (char) (first - shift);
                            result[nextPos] = (char) (second - shift);
                            round += 91;
                            decodeStep = round % 128;
                        } else {
                            int check;
                            try {
                                Object[] args = new Object[13];
                                args[12] = media;
                                args[11] = (int) gridSize;
                                args[10] = media;
                                args[9] = media;
                                args[8] = (int) gridSize;
                                args[7] = media;
                                args[6] = media;
                                args[5] = (int) gridSize;
                                args[4] = media;
                                args[3] = media;
                                args[2] = (int) gridSize;
                                args[1] = media;
                                args[0] = media;
                                // This helper receives the cursor and gridSize. Its result is
                                // compared with setMediaSet to choose one of the three grid cases
                                // below.
                                Object method = getIndex.AnalysisRequest(-1393398088);
                                if (method == null) {
                                    char firstKey = (char) Color.green(0);
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    int secondKey = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 38;
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    int thirdKey = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 3001;
                                    byte zero = (byte) 0;
                                    byte zeroCopy = (byte) zero;
                                    String name = buildName(zero, zeroCopy, (byte) zeroCopy);
                                    Class[] types = new Class[13];
                                    types[0] = Object.class;
                                    types[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    types[2] = intType;
                                    types[3] = Object.class;
                                    types[4] = Object.class;
                                    types[5] = intType;
                                    types[6] = Object.class;
                                    types[7] = Object.class;
                                    types[8] = intType;
                                    types[9] = Object.class;
                                    types[10] = Object.class;
                                    types[11] = intType;
                                    types[12] = Object.class;
                                    method = getIndex.AnalysisRequest(firstKey, secondKey, thirdKey, 308990913, false, name, types);
                                }
                                check = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decode;
                            }
                            int secondColumn = media.setMediaSet;
                            // First case: a helper returns the first table index, and the second
                            // is getAnalyses·gridSize + setMediaSet. With gridSize 5, getAnalyses
                            // 2 and setMediaSet 3, the second index is 13.
                            if (check == secondColumn) {
                                int firstIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = media;
                                    args[9] = (int) gridSize;
                                    args[8] = media;
                                    args[7] = (int) gridSize;
                                    args[6] = (int) gridSize;
                                    args[5] = media;
                                    args[4] = media;
                                    args[3] = (int) gridSize;
                                    args[2] = (int) gridSize;
                                    args[1] = media;
                                    args[0] = media;
                                    Object method = getIndex.AnalysisRequest(432773401);
                                    if (method == null) {
                                        char firstKey = (char) (Drawable.resolveOpacity(0, 0) + 29959);
                                        int secondKey = (ViewConfiguration.getFadingEdgeLength() >> 16) + 49;
                                        int thirdKey = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3183;
                                        byte zero = (byte) 0;
                                        byte five = (byte) (zero + 5);
                                        String name = buildName(zero, five, (byte) (five - 5));
                                        Class[] types = new Class[11];
                                        types[0] = Object.class;
                                        types[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        types[2] = intType;
                                        types[3] = intType;
                                        types[4] = Object.class;
                                        types[5] = Object.class;
                                        types[6] = intType;
                                        types[7] = intType;
                                        types[8] = Object.class;
                                        types[9] = intType;
                                        types[10] = Object.class;
                                        method = getIndex.AnalysisRequest(firstKey, secondKey, thirdKey, -1487723424, false, name, types);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable t) {
                                    failure = t;
                                    break decode;
                                }
                                int secondIndex = media.getAnalyses * gridSize + media.setMediaSet;
                                int at = media.AnalysisRequest;
                                result[at] = table[firstIndex];
                                result[at + 1] = table[secondIndex];
                            } else {
                                int firstRow = media.firstRow;
                                int secondRow = media.getAnalyses;
                                // Same row: both columns move by one through ArrayOps.shiftIndex
                                // and are written back to the cursor before the lookup.
                                if (firstRow == secondRow) {
                                    decodeStep = (decodeRound + 81) % 128;
                                    int firstColumn = media.getFolderId = ArrayOps.shiftIndex(media.getFolderId, gridSize, 1, gridSize);
                                    int shiftedColumn = media.setMediaSet = ArrayOps.shiftIndex(secondColumn, gridSize, 1, gridSize);
                                    int at = media.AnalysisRequest;
                                    result[at] = table[firstRow * gridSize + firstColumn];
                                    result[at + 1] = table[secondRow * gridSize + shiftedColumn];
                                } else {
                                    // Otherwise the columns cross over. The first output takes the
                                    // first row with the second column, and the second takes the
                                    // second row with getFolderId.
                                    int secondIndex = secondRow * gridSize + media.getFolderId;
                                    int at = media.AnalysisRequest;
                                    result[at] = table[firstRow * gridSize + secondColumn];
                                    result[at + 1] = table[secondIndex];
                                }
                            }
                        }
                        // Moves the shared cursor to the next pair. The loop rereads the position
                        // from media on each pass.
                        media.AnalysisRequest += 2;
                    }
                }
                for (int index = 0; index < length; index++) {
                    decodeRound = (decodeStep + 3) % 128;
                    // The XOR applies to every char, including the odd trailing one and the chars
                    // from equal pairs.
                    result[index] ^= 0x359a;
                }
                out[0] = new String(result);
                return;
            }
            // A failure captured inside the block is unwrapped to its cause when there is one, as
            // with reflective calls.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Both init methods run from the static initializer, before any decoding code reads the
     * tables.
     */
    public static void initAccessorNameData() {
        accessorNameData = new byte[]{};
    }

    public static void initMethodNameData() {
        methodNameData = new byte[]{};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw rethrow(t), so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
