/*
 * Turns packed int arrays into strings with a 16-round Feistel-style block decryption whose key
 * transform and round function are reached by reflection, and builds short strings from a byte
 * table. The static initializer fills decodeTable and the counters before any method can run.
 * decryptBytes passes every entry of encryptedKeys through a reflectively resolved method, then
 * decrypts the data two ints at a time into a char buffer. Each Method is fetched from MethodCache
 * by an integer id and, on a miss, resolved with a name built by decodeString. The flow counters
 * are shared static state that the methods advance modulo 128, and their parity picks code paths.
 */
package com.zenmebex.liveness.sdk.customization;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.CipherBlock;
import com.zenmebex.internal.MethodCache;

import java.lang.reflect.Method;

import app.security.StringDecryptor;

public final class StringDecoder {

    /**
     * Step table for decodeString; its third entry also seeds every reflective lookup name in
     * decryptBytes, so changing it changes which methods are resolved.
     */
    public static byte[] decodeTable;
    /**
     * The four flow counters always hold values from 0 to 127 because every update takes the sum
     * modulo 128; only their parity is ever tested.
     */
    public static int decryptFlow;
    public static int decryptFlowNext;
    public static int objectFlow;
    public static int objectFlowNext;
    public static final int[] encryptedKeys;

    static {
        // Runs first so that decodeTable is filled before any lookup in decryptBytes indexes it.
        StringDecoder.initKeyBytes();
        decryptFlow = 0;
        decryptFlowNext = 1;
        objectFlow = 0;
        objectFlowNext = 1;
        // Key material: 16 round keys followed by the two final keys.
        encryptedKeys = new int[18];
    }

    /**
     * Builds a short string whose characters start at a seed value and advance by the deltas of the table.
     */
    public static String decodeString(byte lengthSeed, int offsetSeed, int valueSeed) {
        // The first character is 104 minus valueSeed, and each later character adds the next table
        // byte to the previous value.
        int bVal = 104 - valueSeed;
        final int doubled = lengthSeed * 2;
        // Table reading starts at offsetSeed * 2 + 4, so the seed picks a position past the start
        // of the table.
        int pos = offsetSeed * 2 + 4;
        // lengthSeed must be zero or negative, or the array size is negative and allocation
        // throws; for example, lengthSeed -2 gives doubled -4, a five-byte buffer and end 4.
        final byte[] buf = new byte[1 - doubled];
        final int end = 0 - doubled;
        final byte[] table = StringDecoder.decodeTable;
        int idx;
        if (table == null) {
            idx = 0;
            bVal += end;
            pos++;
        } else {
            idx = 0;
        }

        // Writes the current value, then stops once index end has been filled, so exactly end + 1
        // bytes are produced and end table bytes are read.
        while (true) {
            buf[idx] = (byte) bVal;
            if (idx == end) {
                // This constructor takes 0 as the high byte of every char, so each byte becomes a
                // char from 0 to 255.
                return new String(buf, 0);
            }
            byte b = table[pos];
            idx++;
            bVal += b;
            pos++;
        }
    }

    /**
     * Decrypts pairs of packed ints with a 16-round Feistel cipher and stores the first {@code len}
     * characters as a string in {@code outHolder[0]}.
     */
    public static void decryptBytes(int[] data, int len, Object[] outHolder) {
        // Every failure, including one thrown inside a reflectively invoked method, leaves this
        // method through the outer catch as an unchecked rethrow.
        try {
            CipherBlock ctx = new CipherBlock();
            char[] block = new char[4];
            // Each int yields two chars, so a pair of ints fills four slots; data should hold an
            // even number of ints, because each block reads data[index + 1].
            char[] out = new char[data.length * 2];
            int[] keys = StringDecoder.encryptedKeys;
            byte[] table = StringDecoder.decodeTable;
            Throwable error;
            failed:
            {
                int[] decodedKeys;
                if (keys != null) {
                    int count = keys.length;
                    decodedKeys = new int[count];
                    for (int i = 0; i < count; i++) {
                        int key = keys[i];
                        int result;
                        try {
                            Object[] args = {key};
                            // The method for id -1334966654 is resolved only on a cache miss; the
                            // resolution arguments come from platform calls and the third table
                            // byte.
                            Object method = MethodCache.get(-1334966654);
                            if (method == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                char keyChar = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3078);
                                int span = 40 - ExpandableListView.getPackedPositionChild(0L);
                                int offset = ImageFormat.getBitsPerPixel(0) + 944;
                                byte b = table[2];
                                byte next = (byte) (b + 1);
                                method = MethodCache.resolve(keyChar, span, offset, 251051003, false,
                                        decodeString(next, (byte) next, (byte) -b), new Class[]{int.class});
                            }
                            // Invoked statically on a single boxed int, and the result is unboxed
                            // as an Integer.
                            result = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break failed;
                        }
                        decodedKeys[i] = result;
                    }
                } else {
                    decodedKeys = keys;
                }

                // Only the length of this first pass is used; it sizes roundKeys at one entry per
                // key.
                int length = decodedKeys.length;
                int[] roundKeys = new int[length];
                // The decrypted marker feeds only the TextUtils and MotionEvent calls that build
                // lookup arguments.
                String marker = StringDecryptor.getDecryptedString("}y");

                if (keys != null) {
                    // With the starting decryptFlowNext of 1, this gives 24, so step below is 147
                    // and the odd branch runs.
                    decryptFlow = (decryptFlowNext + 23) % 128;
                    int count = keys.length;
                    int[] mixedKeys = new int[count];
                    int idx = 0;

                    while (idx < count) {
                        int step = decryptFlow + 123;
                        decryptFlowNext = step % 128;
                        if (step % 2 == 0) {
                            int key = keys[idx];
                            int result;
                            try {
                                Object[] args = {key};
                                Object method = MethodCache.get(-1334966654);
                                if (method == null) {
                                    long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    char keyChar = (char) (3078
                                            - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1));
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    int span = 41 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                                    int offset = TextUtils.indexOf(marker, '0', 0) + 944;
                                    byte b = table[2];
                                    byte next = (byte) (b + 1);
                                    method = MethodCache.resolve(keyChar, span, offset, 251051003, false,
                                            decodeString(next, (byte) next, (byte) -b), new Class[]{int.class});
                                }
                                result = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break failed;
                            }
                            mixedKeys[idx] = result;
                            idx %= 1;
                        } else {
                            // Same transform as the first pass, storing each result and moving idx
                            // forward one key at a time.
                            int key = keys[idx];
                            int result;
                            try {
                                Object[] args = {key};
                                Object method = MethodCache.get(-1334966654);
                                if (method == null) {
                                    float complexValue = TypedValue.complexToFloat(0);
                                    char keyChar = (char) ((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1)
                                            + 3079);
                                    int span = 40 - MotionEvent.axisFromString(marker);
                                    int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 943;
                                    byte b = table[2];
                                    byte next = (byte) (b + 1);
                                    method = MethodCache.resolve(keyChar, span, offset, 251051003, false,
                                            decodeString(next, (byte) next, (byte) -b), new Class[]{int.class});
                                }
                                result = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break failed;
                            }
                            mixedKeys[idx] = result;
                            idx++;
                        }
                    }
                    // From here on the transformed keys replace the static ones, and encryptedKeys
                    // itself is never written.
                    keys = mixedKeys;
                }

                // Copies length entries, which matches the key count, so roundKeys holds all
                // sixteen round keys and the two final keys.
                System.arraycopy(keys, 0, roundKeys, 0, length);
                ctx.blockIndex = 0;

                blocks:
                while (true) {
                    int index = ctx.blockIndex;
                    if (index < data.length) {
                        int high = data[index];
                        char c0 = block[0] = (char) (high >> 16);
                        char c1 = block[1] = (char) high;
                        index++;
                        int low = data[index];
                        char c2 = block[2] = (char) (low >> 16);
                        char c3 = block[3] = (char) low;
                        // Rebuilds each 32-bit half from two 16-bit chars; because c1 and c3 are
                        // chars, their upper bits are zero and the addition acts as a bitwise OR.
                        ctx.left = (c0 << 16) + c1;
                        ctx.right = (c2 << 16) + c3;
                        // mixKeys runs once before the rounds and once after the block is written,
                        // so each block sees the same sequence of key operations.
                        CipherBlock.mixKeys(roundKeys);

                        int round = 0;
                        while (round < 16) {
                            decryptFlow = (decryptFlowNext + 73) % 128;
                            // Each round XORs the current left half with its round key and passes
                            // the mixed value, with ctx, to the reflective round function.
                            int mixed = CipherBlock.roundValue(ctx.left ^= roundKeys[round]);
                            int result;
                            try {
                                Object[] args = new Object[4];
                                args[3] = ctx;
                                args[2] = ctx;
                                args[1] = mixed;
                                args[0] = ctx;
                                Object method = MethodCache.get(87033342);
                                if (method == null) {
                                    long threadTime = SystemClock.currentThreadTimeMillis();
                                    char keyChar = (char) (1 - (threadTime < -1L ? -1
                                            : threadTime == -1L ? 0 : 1));
                                    int span = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 44;
                                    int offset = 2958 - TextUtils.getCapsMode(marker, 0, 0);
                                    byte b = (byte) (table[2] + 1);
                                    byte next = (byte) b;
                                    method = MethodCache.resolve(keyChar, span, offset, -1146570617, false,
                                            decodeString(b, next, (byte) next),
                                            new Class[]{Object.class, int.class, Object.class, Object.class});
                                }
                                result = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                error = t;
                                break blocks;
                            }
                            // Swaps the halves: the old right half moves left and the round
                            // function result becomes the new right half.
                            ctx.left = ctx.right;
                            ctx.right = result;
                            round++;
                            decryptFlow = (decryptFlowNext + 107) % 128;
                        }

                        // Undo the last swap, then apply the two final keys.
                        int left = ctx.left;
                        int swapped = ctx.left = ctx.right;
                        ctx.right = left;
                        int right = left ^ roundKeys[16];
                        ctx.right = right;
                        int newLeft = swapped ^ roundKeys[17];
                        ctx.left = newLeft;
                        // Unsigned shifts split each final half back into two 16-bit chars in the
                        // order they were read.
                        block[0] = (char) (newLeft >>> 16);
                        block[1] = (char) newLeft;
                        block[2] = (char) (right >>> 16);
                        block[3] = (char) right;
                        CipherBlock.mixKeys(roundKeys);

                        // The output position is twice the block index, matching two chars per
                        // input int.
                        int pos = ctx.blockIndex * 2;
                        out[pos] = block[0];
                        out[pos + 1] = block[1];
                        out[pos + 2] = block[2];
                        out[pos + 3] = block[3];

                        // Advances the block index.
                        try {
                            Object[] args = new Object[2];
                            args[1] = ctx;
                            args[0] = ctx;
                            Object method = MethodCache.get(-1638091051);
                            if (method == null) {
                                char keyChar = (char) (TextUtils.lastIndexOf(marker, '0') + 21447);
                                int span = TextUtils.getCapsMode(marker, 0, 0) + 46;
                                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                                int offset = 2912
                                        - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
                                byte b = (byte) (table[2] + 1);
                                byte next = (byte) b;
                                method = MethodCache.resolve(keyChar, span, offset, 549718956, false,
                                        decodeString(b, next, (byte) (next + 2)),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                    }
                    // len must not exceed out.length, or the String constructor throws; trailing
                    // chars beyond len are dropped.
                    outHolder[0] = new String(out, 0, len);
                    return;
                }
            }
            // An exception thrown inside an invoked method arrives wrapped, so its cause is
            // rethrown in preference to the wrapper.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // Declared as returning RuntimeException so the call site compiles, but sneakyThrow
            // always throws and never returns.
            throw sneakyThrow(thrown);
        }
    }

    public static void initKeyBytes() {
        // Four entries, so decodeString can read at most four bytes from its starting position
        // before running past the end.
        decodeTable = new byte[]{61, -111, -1, 88};
    }

    /**
     * With objectFlow at 0, step is 31, objectFlowNext becomes 31 and the method returns 2; an
     * even step throws a NullPointerException instead.
     */
    public final int constantValue() {
        final int step = objectFlow + 31;
        objectFlowNext = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return 2;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity case and the type check each advance objectFlowNext before answering.
        if (this == other) {
            objectFlowNext = (objectFlow + 85) % 128;
            return true;
        }
        if (!(other instanceof StringDecoder)) {
            final int step = objectFlow + 7;
            objectFlowNext = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return false;
        }
        ((StringDecoder) other).getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        final int step = objectFlowNext + 117;
        objectFlow = step % 128;
        // An int shift uses only the low five bits of the distance, so << 57 acts as << 25 and
        // yields 67108864; otherwise the result is 2 * 31 = 62. For example, objectFlowNext 31
        // gives step 148, which is even, so the hash is 62 and objectFlow becomes 20.
        final int hash = step % 2 != 0 ? Integer.hashCode(2) << 57 : Integer.hashCode(2) * 31;
        return Long.hashCode(0L) + hash;
    }

    @Override
    public final String toString() {
        final int[] first = new int[]{-990061505, 1738856017, 1100994927, 1335323045, 1639252633, 6512378,
                -1637325234, -927179662, -440542118, -2082304823, -1122885191, 1460742027, -1543237379, 1612368076,
                -1924158130, -1920404883, -546810778, 777071343};
        // For long-press timeouts below 65536 ms the shift yields 0, giving 36, exactly the 36
        // chars that 18 ints decrypt to.
        final int firstLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 36;
        Object[] firstHolder = new Object[1];
        decryptBytes(first, firstLength, firstHolder);
        // intern makes equal decrypted strings share one instance.
        final String prefix = ((String) firstHolder[0]).intern();

        final int[] second = new int[]{2012122811, -1486510834, -1543237379, 1612368076, -80129617, 173464425,
                1820467423, 1676479967, 344014583, 272229790};
        final String marker = StringDecryptor.getDecryptedString("}y");
        // The marker is found inside itself at position 0, so the length is 18 of the 20 chars
        // that the 10 ints decrypt to.
        final int secondLength = TextUtils.indexOf(marker, marker, 0) + 18;
        Object[] secondHolder = new Object[1];
        decryptBytes(second, secondLength, secondHolder);

        // The result is the first decrypted text, a literal 2, the second decrypted text and one
        // more decrypted suffix, joined in that order.
        final String text = prefix + "2" + ((String) secondHolder[0]).intern()
                + StringDecryptor.getDecryptedString("}{zzy");
        objectFlowNext = (objectFlow + 37) % 128;
        return text;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without a throws clause, because the
        // generic type is erased at runtime.
        throw (T) thrown;
    }
}
