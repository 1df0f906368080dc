/*
 * Produces four interned string constants when the class loads, by decoding character data through
 * a grid-based pair scheme, and then sets a boolean flag. The static block fills the byte and
 * character tables first. It then calls decryptString with a key byte and a length taken from
 * platform values. decryptString resolves its helper routines by reflection through MethodCache,
 * and decodeString builds the name passed to each resolve. Counter fields carry values between
 * steps and choose between paired code paths. Any failure in a step is rethrown unchecked through
 * rethrow.
 */
package com.zenmebex.internal;

import util.IndexMath;


import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import app.security.StringDecryptor;

public final class DecodedConstants {
    /**
     * This is set only after all four decodes return; if any of them throws, class initialization
     * fails first.
     */
    public static final Boolean enabledFlag;
    /**
     * This is the byte source for the running difference in decodeString, filled by
     * initEncodedData.
     */
    private static byte[] encodedData;
    private static int dataSeed;
    /**
     * decryptString maps this through a resolved method into folderKey, which is the width of the
     * character grid.
     */
    private static char folderChar;
    /**
     * This is the encoded character grid. decryptString maps each entry through a resolved method
     * before use, then indexes it as row * width + column.
     */
    private static char[] charTable;
    /**
     * callCounterA is computed from callCounterB on many paths. The shown code only ever sets
     * callCounterB to 1, so every parity test on callCounterB plus a constant has a fixed result.
     */
    private static int callCounterA;
    private static int callCounterB;
    private static int runCounter;
    private static int stateIndex;
    private static String decodedString1;
    private static String decodedString2;
    private static String decodedString3;
    private static String decodedString4;

    static {
        // Order matters here: encodedData, charTable and folderChar must be set before the first
        // decryptString call, which reads all three.
        DecodedConstants.initEncodedData();
        DecodedConstants.callCounterA = 0;
        DecodedConstants.callCounterB = 1;
        DecodedConstants.runCounter = 0;
        DecodedConstants.stateIndex = 1;
        initCharFields();
        // The shifted platform term is zero for any timeout below 65536, which leaves 47 as the
        // key. The length is built the same way, from a scroll bar size below 256.
        byte firstKey = (byte)(47 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        int firstLength = 8 + (ViewConfiguration.getScrollBarSize() >> 8);
        String emptyInput = "";
        Object[] firstResult = new Object[1];
        decryptString(firstKey, firstLength, emptyInput, firstResult);
        // The decoder hands back its text through result[0] rather than a return value. Interning
        // makes equal strings share one instance.
        decodedString1 = ((String)firstResult[0]).intern();
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // Only the sign of the fraction is used, so the key is 92, 93 or 94, and a zero fraction
        // gives 93.
        byte secondKey = (byte)((int)(93 + (fraction > 0.0F ? 1 : (fraction == 0.0F ? 0 : -1))));
        String decrypted = StringDecryptor.getDecryptedString("");
        int secondLength = 4 - TextUtils.getOffsetAfter(decrypted, 0);
        Object[] secondResult = new Object[1];
        decryptString(secondKey, secondLength, emptyInput, secondResult);
        decodedString2 = ((String)secondResult[0]).intern();
        byte thirdKey = (byte)(45 + (ViewConfiguration.getJumpTapTimeout() >> 16));
        int thirdLength = 7 + (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] thirdResult = new Object[1];
        decryptString(thirdKey, thirdLength, emptyInput, thirdResult);
        decodedString3 = ((String)thirdResult[0]).intern();
        float minVolume = AudioTrack.getMinVolume();
        // This uses the same sign trick as the second key: 43 plus the sign of the minimum volume,
        // so 43 when that volume is zero.
        byte fourthKey = (byte)((int)(43 + (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1))));
        int fourthLength = 29 + TextUtils.indexOf(decrypted, '0', 0, 0);
        Object[] fourthResult = new Object[1];
        decryptString(fourthKey, fourthLength, emptyInput, fourthResult);
        decodedString4 = ((String)fourthResult[0]).intern();
        enabledFlag = true;
        // With stateIndex at 1, this stores 6.
        runCounter = (stateIndex + 5) % 128;
    }

    // Builds a string by a running difference over encodedData.
    private static String decodeString(int count, byte base, short offset) {
        // The output length is always odd: count 0 gives one byte and count 1 gives three.
        int length = count * 2 + 1;
        // Position is bumped before each read, so reads start at offset+5. With v = 105 - base,
        // count 1 yields the bytes v, v-data[offset+5] and v-(data[offset+5]+data[offset+6]).
        int position = offset + 4;
        int value = 105 - base;
        byte[] data = encodedData;
        byte[] bytes = new byte[length];
        int index;
        // With no data array, the start value is negated and the length added. With count 0 the
        // loop returns before any data read, so the array is read only when count is at least 1.
        if (data == null) {
            value = -value + length;
            index = 0;
        } else {
            index = 0;
        }

        while(true) {
            int next = index + 1;
            bytes[index] = (byte)value;
            position++;
            if (next == length) {
                // The two-argument String constructor uses 0 as the high byte, so each byte
                // becomes the char with the same low eight bits, in the range 0 to 255.
                return new String(bytes, 0);
            }

            value = -data[position] + value;
            index = next;
        }
    }

    // Decodes the characters of input pair by pair over charTable and stores the text in result[0].
    private static void decryptString(byte key, int length, String input, Object[] result) {
        try {
            // Because callCounterB stays 1, this and the later counter updates all store
            // constants: 44 here, 38 below, 58 in the table loop, 60 for odd lengths and 8 for
            // each pair.
            callCounterA = (callCounterB + 43) % 128;
            // A null input leaves chars null.
            char[] chars = (char[]) (input != null ? input.toCharArray() : input);
            DecodeState state = new DecodeState();
            char[] table = DecodedConstants.charTable;
            String empty = StringDecryptor.getDecryptedString("");
            Throwable failure;
            // Any failing reflective call leaves this labelled block with failure set. The normal
            // path returns from inside the block, so the code after it runs only on error.
            decode: {
                if (table != null) {
                    int counter = callCounterB + 37;
                    callCounterA = counter % 128;
                    int tableLength;
                    char[] decodedTable;
                    int position;
                    // The counter is 38, which is even, so the table pass starts at position 0.
                    if (counter % 2 != 0) {
                        tableLength = table.length;
                        decodedTable = new char[tableLength];
                        position = 1;
                    } else {
                        tableLength = table.length;
                        decodedTable = new char[tableLength];
                        position = 0;
                    }
                    while (position < tableLength) {
                        int branchCounter = callCounterB + 57;
                        callCounterA = branchCounter % 128;
                        // 58 is even, so every entry takes the second path below, which stores the
                        // decoded char and advances position.
                        if (branchCounter % 2 != 0) {
                            char encoded = table[position];
                            char decoded;
                            try {
                                Object[] args = {(int) encoded};
                                // The cached method is looked up by id first. Only on a miss are
                                // the seed, offset and id computed and the method resolved, with
                                // decodeString building the name argument.
                                Object method = MethodCache.get(440509020);
                                if (method == null) {
                                    char seed = (char) TextUtils.indexOf(empty, empty);
                                    int offset = ExpandableListView.getPackedPositionChild(0L) + 76;
                                    int id = 1378 - ExpandableListView.getPackedPositionType(0L);
                                    byte dataLength = (byte) encodedData.length;
                                    method = MethodCache.resolve(seed, offset, id, -1529274587, false,
                                            decodeString((byte) 0, dataLength, (byte) (dataLength - 5)), new Class[]{int.class});
                                }
                                // The resolved method is invoked with a null receiver, so it is
                                // static. It takes the char as an int and returns a boxed
                                // Character.
                                decoded = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            decodedTable[position] = decoded;
                            continue;
                        }
                        char encoded = table[position];
                        char decoded;
                        try {
                            Object[] args = {(int) encoded};
                            Object method = MethodCache.get(440509020);
                            if (method == null) {
                                char seed = (char) (android.os.Process.myTid() >> 22);
                                int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 75;
                                int id = AndroidCharacter.getMirror('0') + 1330;
                                byte dataLength = (byte) encodedData.length;
                                method = MethodCache.resolve(seed, offset, id, -1529274587, false,
                                        decodeString((byte) 0, dataLength, (byte) (dataLength - 5)), new Class[]{int.class});
                            }
                            decoded = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break decode;
                        }
                        decodedTable[position] = decoded;
                        position++;
                    }
                    // From here on, the decoded copy replaces the local table, and the static
                    // charTable is not changed.
                    table = decodedTable;
                }
                char folder = DecodedConstants.folderChar;
                char folderKey;
                try {
                    Object[] args = {(int) folder};
                    Object method = MethodCache.get(440509020);
                    if (method == null) {
                        long uptime = SystemClock.uptimeMillis();
                        char seed = (char) ((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) - 1);
                        int offset = 74 - TextUtils.indexOf(empty, '0', 0, 0);
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        int id = 1378 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                        byte dataLength = (byte) encodedData.length;
                        method = MethodCache.resolve(seed, offset, id, -1529274587, false,
                                decodeString((byte) 0, dataLength, (byte) (dataLength - 5)), new Class[]{int.class});
                    }
                    // folderKey is the grid width, so every table index below is row * folderKey +
                    // column.
                    folderKey = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                char[] output = new char[length];
                int pairLength;
                // An odd length leaves the last char unpaired, and it is decoded by subtracting
                // the key alone. For example, length 7 handles chars 0 to 5 as three pairs and
                // char 6 directly.
                if (length % 2 != 0) {
                    callCounterA = (callCounterB + 59) % 128;
                    pairLength = length - 1;
                    output[pairLength] = (char) (chars[pairLength] - key);
                } else {
                    pairLength = length;
                }
                if (pairLength > 1) {
                    state.index = 0;
                    while (true) {
                        int index = state.index;
                        if (index >= pairLength) {
                            break;
                        }
                        int counter = callCounterB + 7;
                        callCounterA = counter % 128;
                        // With counter 8, which is even, the pair is chars[index] and
                        // chars[index+1], held in state.first and state.second.
                        if (counter % 2 != 0 ? (state.first = chars[index]) == (state.second = chars[index >>> 1])
                                : (state.first = chars[index]) == (state.second = chars[index + 1])) {
                            // Two equal chars skip the grid lookup, and each just has the key
                            // subtracted.
                            output[index] = (char) (state.first - key);
                            index++;
                            output[index] = (char) (state.second - key);
                        } else {
                            int column;
                            try {
                                // The helper receives the shared state object and the width
                                // several times. Its integer result is compared with
                                // state.secondColumn, and the branches below read the row and
                                // column fields of state.
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) folderKey;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) folderKey;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) folderKey;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) folderKey;
                                args[1] = state;
                                args[0] = state;
                                Object method = MethodCache.get(-1393398088);
                                if (method == null) {
                                    char seed = (char) TextUtils.indexOf(empty, empty, 0);
                                    int offset = TextUtils.lastIndexOf(empty, '0', 0) + 40;
                                    int id = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3002;
                                    byte zero = (byte) 0;
                                    String name = decodeString(zero, (byte) (zero + 5), (byte) -1);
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
                                    method = MethodCache.resolve(seed, offset, id, 308990913, false, name, types);
                                }
                                column = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            int secondColumn = state.secondColumn;
                            // In the same-column case, the first output position comes from a
                            // second resolved helper and the second from the second row and column
                            // in state.
                            if (column == secondColumn) {
                                int firstPosition;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) folderKey;
                                    args[8] = state;
                                    args[7] = (int) folderKey;
                                    args[6] = (int) folderKey;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) folderKey;
                                    args[2] = (int) folderKey;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = MethodCache.get(432773401);
                                    if (method == null) {
                                        char seed = (char) (29958 - TextUtils.lastIndexOf(empty, '0', 0));
                                        int offset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 49;
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        int id = 3184
                                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                                        byte zero = (byte) 0;
                                        byte base = (byte) zero;
                                        String name = decodeString(zero, base, (byte) (base - 1));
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
                                        method = MethodCache.resolve(seed, offset, id, -1487723424, false, name, types);
                                    }
                                    firstPosition = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                int secondPosition = state.secondRow * folderKey + state.secondColumn;
                                int outIndex = state.index;
                                output[outIndex] = table[firstPosition];
                                output[outIndex + 1] = table[secondPosition];
                                callCounterA = (callCounterB + 83) % 128;
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                // In the same-row case, both columns are moved by IndexMath.wrap
                                // with step 1 and width folderKey, and the new columns are written
                                // back to state.
                                if (firstRow == secondRow) {
                                    int nextFirstColumn = state.firstColumn = IndexMath.wrap(state.firstColumn, folderKey, 1, folderKey);
                                    int nextSecondColumn = state.secondColumn = IndexMath.wrap(secondColumn, folderKey, 1, folderKey);
                                    int outIndex = state.index;
                                    output[outIndex] = table[firstRow * folderKey + nextFirstColumn];
                                    output[outIndex + 1] = table[secondRow * folderKey + nextSecondColumn];
                                } else {
                                    // Otherwise the two chars trade columns: each output keeps its
                                    // own row and takes the other char's column, like opposite
                                    // corners of a rectangle.
                                    int secondPosition = secondRow * folderKey + state.firstColumn;
                                    int outIndex = state.index;
                                    output[outIndex] = table[firstRow * folderKey + secondColumn];
                                    output[outIndex + 1] = table[secondPosition];
                                }
                            }
                        }
                        // Pairs advance by two, so a pair length of 6 visits indexes 0, 2 and 4.
                        state.index += 2;
                    }
                }
                for (int i = 0; i < length; i++) {
                    // As the final step, every char, including an unpaired last one, is XORed with
                    // 0x359a.
                    output[i] ^= 0x359a;
                }
                result[0] = new String(output);
                return;
            }
            // Method.invoke wraps an exception thrown inside the method in
            // InvocationTargetException, so the cause is thrown when present to bring out the
            // underlying error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // The throwable leaves as it is, whether checked or not, and nothing wraps it.
            throw rethrow(thrown);
        }
    }

    /**
     * Sets the grid and the char that is decoded into the grid width. The static block runs this
     * before the first decode.
     */
    public static void initCharFields() {
        charTable = new char[]{};
        folderChar = '\u46a2';
    }

    /**
     * Sets the byte array that decodeString reads, along with dataSeed. The static block runs this
     * before anything else.
     */
    public static void initEncodedData() {
        encodedData = new byte[]{};
        dataSeed = 218;
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declaring throws T lets the compiler infer an unchecked T at the call site, so a checked
        // Throwable escapes without a throws clause. The RuntimeException return type lets callers
        // write throw rethrow(...), so the compiler sees the path end.
        throw (T) thrown;
    }
}
