/*
 * Holds a device's total RAM and total storage as an immutable pair, serialized by Gson under
 * total_ram and total_storage, with equals, hashCode and toString based on those two values.
 * toString gets its text pieces from decryptChars, which turns a range of the static charBuffer
 * into a String through methods fetched from MethodRegistry and resolved there when a lookup
 * returns null. The static counters slotA, slotB, hashIndex and equalsIndex are stepped modulo 128
 * inside these methods and are shared by every instance.
 */
package com.zenmebex.internal;

import com.google.gson.annotations.SerializedName;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import app.security.StringDecryptor;

/**
 * Holds the device's total RAM and total storage.
 */
final class AntiScamCustomization {

    // Decodes n chars of charBuffer starting at options and stores the string in returns[0].
    private static void decryptChars(int n, char configuration, int options, Object[] returns) {
        try {
            // The loops never increment counter.index themselves; each round ends with a
            // reflective call that is given the counter, and a loop stops only when index reaches
            // n or a call throws.
            DecodeCounter counter = new DecodeCounter();
            long[] decoded = new long[n];
            counter.index = 0;
            Throwable failure;
            while (true) {
                int position = counter.index;
                String marker = StringDecryptor.getDecryptedString("");
                // First pass: while position is below n, the encoded char at charBuffer[options +
                // position] goes through two reflective calls, and the long result is stored in
                // decoded[position].
                if (position < n) {
                    char encoded = charBuffer[options + position];
                    Long mixed;
                    try {
                        Object[] args = {(int) encoded};
                        // When lookup returns null, resolve is called with a key, several
                        // descriptor values and the parameter types, and the Method it returns is
                        // invoked statically with args.
                        Object method = MethodRegistry.lookup(1445641350);
                        if (method == null) {
                            method = MethodRegistry.resolve((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    41 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 399, -390987265, false,
                                    StringDecryptor.getDecryptedString(""),
                                    new Class[]{int.class});
                        }
                        // The Long from this call is passed on as args[0] of the next call.
                        mixed = (Long) ((Method) method).invoke(null, args);
                        mixed.longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long step = counter.index;
                    long seed = seedValue;
                    long value;
                    try {
                        // The second call gets the first result, the current position, the static
                        // seedValue and the configuration char, in that order.
                        Object[] args = new Object[4];
                        args[3] = (int) configuration;
                        args[2] = seed;
                        args[1] = step;
                        args[0] = mixed;
                        Object method = MethodRegistry.lookup(862405878);
                        if (method == null) {
                            char category = (char) (48 - AndroidCharacter.getMirror('0'));
                            long cpuTime = android.os.Process.getElapsedCpuTime();
                            int length = 39 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
                            int offset = 1179 - ExpandableListView.getPackedPositionChild(0L);
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            String name = decryptLiteral(zero, zeroCopy, (byte) zeroCopy);
                            Class[] types = new Class[4];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            types[3] = int.class;
                            method = MethodRegistry.resolve(category, length, offset, -1912604273, false, name, types);
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    decoded[position] = value;
                    try {
                        Object[] args = new Object[2];
                        args[1] = counter;
                        args[0] = counter;
                        Object method = MethodRegistry.lookup(2001144780);
                        if (method == null) {
                            char category = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                            long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                            method = MethodRegistry.resolve(category,
                                    (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 58,
                                    6649 - TextUtils.getOffsetAfter(marker, 0), -908085579, false,
                                    StringDecryptor.getDecryptedString(""),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    slotA = (slotB + 11) % 128;
                    continue;
                }
                // Second pass: the index is reset to 0 and each stored long is narrowed to a char,
                // which keeps its low 16 bits, again relying on the reflective call to advance the
                // index.
                char[] chars = new char[n];
                counter.index = 0;
                while (true) {
                    int current = counter.index;
                    if (current >= n) {
                        String result = new String(chars);
                        int check = slotA + 117;
                        slotB = check % 128;
                        if (check % 2 == 0) {
                            throw null;
                        }
                        // The method is void, so the string goes back through returns[0]; callers
                        // pass a one-element array and read it afterwards.
                        returns[0] = result;
                        return;
                    }
                    chars[current] = (char) (int) decoded[current];
                    try {
                        Object[] args = new Object[2];
                        args[1] = counter;
                        args[0] = counter;
                        Object method = MethodRegistry.lookup(2001144780);
                        if (method == null) {
                            char category = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                            int length = 58 - TextUtils.indexOf(marker, marker);
                            long uptime = SystemClock.uptimeMillis();
                            method = MethodRegistry.resolve(category, length,
                                    6650 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1), -908085579, false,
                                    StringDecryptor.getDecryptedString(""),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                }
                break;
            }
            // Reached only after a reflective call fails. Method.invoke wraps exceptions thrown by
            // the target in InvocationTargetException, so its cause, when present, is thrown to
            // expose the original error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // rethrow casts to an inferred type parameter, which lets checked Throwables leave
            // this method without a throws clause.
            throw rethrow(thrown);
        }
    }


    /**
     * Fills the byte table read by decryptLiteral.
     */
    public static void initKeys() {
        encodedBytes = new byte[]{};
        encodedKey = 161;
    }

    /**
     * Builds a string of 1 - 2 * digestZero bytes. The first byte comes from cursorRowId, and each
     * later byte is the previous value minus the next table entry, reading from index 3 *
     * oauthConfigId + 4. With all arguments zero, as in decryptChars, the length is 1, so the
     * string has one byte and no table entry is read.
     */
    private static String decryptLiteral(short cursorRowId, short oauthConfigId, byte digestZero) {
        int length = 1 - digestZero * 2;
        byte[] table = encodedBytes;
        int index = oauthConfigId * 3 + 4;
        int value = 98 - cursorRowId * 3;
        byte[] out = new byte[length];
        int position;
        // For a null table, the starting value becomes index minus value and reading starts one
        // entry later.
        if (table == null) {
            value = index + -value;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            out[position] = (byte) value;
            if (next == length) {
                // The high-byte String constructor with 0 makes each byte one char whose high byte
                // is 0.
                return new String(out, 0);
            }
            value += -table[index];
            index++;
            position = next;
        }
    }

    /**
     * Creates a record for the given total RAM and total storage.
     */
    public AntiScamCustomization(long ramMb, long storageMb) {
        totalRam = ramMb;
        totalStorage = storageMb;
    }

    /**
     * slotA and slotB are stepped by decryptChars, and hashIndex and equalsIndex by equals,
     * hashCode and toString; all four are static, so every instance reads and overwrites the same
     * values.
     */
    private static int slotA;
    private static int hashIndex;
    private static int slotB;
    private static int equalsIndex;

    @Override
    public final boolean equals(Object other) {

        int handle = (equalsIndex + 11) % 128;
        hashIndex = handle;
        boolean same = true;
        if (this == other) {
            handle += 15;
            equalsIndex = handle % 128;
            return handle % 2 == 0 ? false : same;
        }

        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof AntiScamCustomization)) {
            return false;
        }

        AntiScamCustomization that = (AntiScamCustomization) other;

        // RAM is compared first and storage second, and both must match for the records to be
        // equal.
        if (totalRam != that.totalRam) {
            return false;
        }

        if (totalStorage != that.totalStorage) {
            handle += 41;
            equalsIndex = handle % 128;
            return false;
        }
        return true;
    }

    private static char[] charBuffer;

    private static long seedValue;
    private static byte[] encodedBytes = null;
    private static int encodedKey = 0;

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final int hashCode() {

        int playerState = hashIndex;
        int duration = playerState + 123;
        equalsIndex = duration % 128;

        int result;
        if (duration % 2 == 0) {
            int ppbError = Long.hashCode(totalRam) >> 106;
            result = Long.hashCode(totalStorage) * ppbError;
        } else {
            // Combines the fields as 31 * Long.hashCode(totalRam) + Long.hashCode(totalStorage);
            // for example, ram 4 and storage 64 give 31 * 4 + 64 = 188.
            int errorObj = Long.hashCode(totalRam) * 31;
            result = Long.hashCode(totalStorage) + errorObj;
        }

        int hashStored = equalsIndex + 123;
        hashIndex = hashStored % 128;
        if (hashStored % 2 != 0) {
            int hashTrue = 59 / 0;
        }

        return result;
    }

    /**
     * Renders the RAM and storage values into a string.
     *
     * @return the string representation
     */
    @Override
    public final String toString() {

        // getPackedPositionGroup(0L) returns 0, and getDoubleTapTimeout() >> 16 is 0 for any
        // timeout below 65536 ms, so the prefix is 20 chars decoded from the start of charBuffer.
        int length = 20 - ExpandableListView.getPackedPositionGroup(0L);
        String marker = StringDecryptor.getDecryptedString("");
        char key = (char) (MotionEvent.axisFromString(marker) + 61393);
        int offset = ViewConfiguration.getDoubleTapTimeout() >> 16;
        Object[] prefixOut = new Object[1];
        decryptChars(length, key, offset, prefixOut);
        String prefix = ((String) prefixOut[0]).intern();

        long ram = totalRam;

        // resolveOpacity(0, 0) returns 0, which gives 15 chars; a string's indexOf within itself
        // is 0, so the separator is decoded from offset 20, just past the prefix's range.
        int separatorLength = 15 - Drawable.resolveOpacity(0, 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        char separatorKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 5495);
        int separatorOffset = TextUtils.indexOf(marker, marker) + 20;
        Object[] separatorOut = new Object[1];
        decryptChars(separatorLength, separatorKey, separatorOffset, separatorOut);
        // The trailing empty literal only forces the long to be converted to a string; intern()
        // keeps one shared copy of each decoded piece.
        String text = prefix + ram + ((String) separatorOut[0]).intern() + totalStorage + "";
        int check = equalsIndex + 113;
        hashIndex = check % 128;
        if (check % 2 != 0) {
            throw null;
        }
        return text;
    }

    /**
     * Gson maps these fields to snake_case JSON keys and can fill them reflectively even though
     * they are final; in code, only the constructor sets them.
     */
    @SerializedName("total_ram")
    private final long totalRam;
    @SerializedName("total_storage")
    private final long totalStorage;

    static {
        // initKeys runs first because it assigns the table that decryptLiteral reads.
        initKeys();
        slotA = 0;
        slotB = 1;
        hashIndex = 0;
        equalsIndex = 1;
        charBuffer = new char[]{};
        seedValue = -3499032334237582511L;
    }

}
