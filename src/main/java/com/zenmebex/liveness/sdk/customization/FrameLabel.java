/*
 * Labels a frame by an integer index: each label is a ScaledValue fixed at scale 1.0 whose level
 * equals that index, and equality and hashing rest on the index alone. toString builds its text in
 * two stages. First a character loop decodes a prefix, calling helper methods that MethodRegistry
 * looks up by number and, when none is cached, resolves reflectively. Then the index and a closing
 * parenthesis follow. Every instance shares the static counters cursor, cursorB, cursorC and
 * cursorD; each call advances them modulo 128, and their parity picks between branches.
 * decodeString supplies the names given to the resolver.
 */
package com.zenmebex.liveness.sdk.customization;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.zenmebex.internal.CipherState;
import com.zenmebex.internal.MethodRegistry;

import java.lang.reflect.Method;

import app.security.StringDecryptor;
import util.ArrayOps;

public final class FrameLabel extends ScaledValue {
    /**
     * Key array that decodeString walks; initKeyBytes assigns it in the static initializer, so it
     * is non-null once the class is loaded.
     */
    public static byte[] keyBytes = null;
    /**
     * Two pairs of counters shared by all instances; every update reduces them modulo 128, keeping
     * each value in 0..127.
     */
    public static int cursor;
    public static int cursorB;
    public static int cursorC;
    public static int cursorD;
    /**
     * Three masks that toString combines with one fixed long constant and XORs into every decoded
     * character.
     */
    public static final long longMask;
    public static final int intMask;
    public static final char charMask;
    /**
     * Mirrors the level passed to ScaledValue; equals and hashCode compare only this value.
     */
    public final int index;

    static {
        initKeyBytes();
        cursor = 0;
        cursorB = 1;
        cursorC = 0;
        cursorD = 1;
        longMask = -5772567729909362984L;
        intMask = -1610677762;
        charMask = '\u01fe';
    }

    /**
     * Passes scale 1.0 and the index as level, so a label's level and index always match.
     */
    public FrameLabel(int index) {
        super(1.0f, index);
        this.index = index;
    }

    // Rebuilds a string by walking the key bytes from the given start.
    public static String decodeString(int length, byte base, int start) {
        // start picks the first key offset and length the final position: the output holds
        // length*3+1 bytes, each one the previous value minus the next key byte. With length 0 the
        // loop stores one byte and returns before the key array is read.
        int value = base + 112;
        int last = length * 3;
        int keyIndex = 3 - start * 2;
        byte[] out = new byte[last + 1];
        byte[] key = keyBytes;
        int position;
        // With no key array, the first value comes from last and keyIndex instead of from base.
        if (key == null) {
            value = last + -keyIndex;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) value;
            keyIndex++;
            int next = position + 1;
            if (position == last) {
                // The String(byte[], int) constructor uses each byte as the low eight bits of a
                // char whose high byte is 0, so no charset is involved.
                return new String(out, 0);
            }
            // keyIndex has already moved one past its start before this read, so with start 0 the
            // first byte subtracted is key[4].
            value += -key[keyIndex];
            position = next;
        }
    }

    /**
     * Called once from the static initializer; replaces keyBytes with a new array.
     */
    public static void initKeyBytes() {
        keyBytes = new byte[]{};
    }

    @Override
    public final boolean equals(Object other) {
        // The counter updates do not affect the result, which is true for the same object or for
        // another FrameLabel with an equal index, and false otherwise, null included.
        int next = (cursorC + 95) % 128;
        cursorD = next;
        if (this == other) {
            return true;
        }
        if (!(other instanceof FrameLabel)) {
            return false;
        }
        FrameLabel frameLabel = (FrameLabel) other;
        if (this.index != frameLabel.index) {
            next += 25;
            cursorC = next % 128;
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        cursorC = (cursorD + 89) % 128;
        // Hashes only the index, matching equals, so two labels with the same index give the same
        // hash.
        int hashCode = Integer.hashCode(this.index);
        cursorC = (cursorD + 115) % 128;
        return hashCode;
    }

    @Override
    public final String toString() {
        // Any throwable, including checked ones from reflection, leaves through sneakyThrow
        // unchanged.
        try {
            StringBuilder sb = new StringBuilder();
            String probe = StringDecryptor.getDecryptedString("");
            // shift is added to table[2] below; it depends on what MotionEvent.axisFromString
            // returns for probe.
            int shift = 57423162 - MotionEvent.axisFromString(probe);
            float length = PointF.length(0.0f, 0.0f);
            // PointF.length of (0, 0) is 0, so sign is 0 and the XOR into key[0] leaves that entry
            // unchanged.
            char sign = (char) (length > 0.0f ? 1 : length == 0.0f ? 0 : -1);
            int next = cursor + 5;
            cursorB = next % 128;
            char[] keySource;
            if (next % 2 == 0) {
                keySource = "".toCharArray();
                int unused = 15 / 0;
            } else {
                keySource = "".toCharArray();
            }
            char[] tableSource = "".toCharArray();
            char[] input = "".toCharArray();
            CipherState state = new CipherState();
            int keyLength = keySource.length;
            char[] key = new char[keyLength];
            int tableLength = tableSource.length;
            char[] table = new char[tableLength];
            // Working copies: the loop rewrites entries of key and table, so the source arrays
            // stay untouched.
            System.arraycopy(keySource, 0, key, 0, keyLength);
            System.arraycopy(tableSource, 0, table, 0, tableLength);
            key[0] = (char) (sign ^ key[0]);
            table[2] += (char) shift;
            int inputLength = input.length;
            char[] output = new char[inputLength];
            state.position = 0;
            // Each step resolves its helpers reflectively and decodes one character.
            while (state.position < inputLength) {
                Throwable failure;
                // A failing reflective call breaks out of this block to the unwrap code below
                // instead of continuing the loop.
                attempt: {
                    int tableIndex;
                    int keyIndex;
                    try {
                        Object[] args = {state};
                        // Each helper is first looked up by a fixed number. Only on a miss is it
                        // resolved from a tag, span, slot, a second number and a name, all worked
                        // out at call time.
                        Object method = MethodRegistry.findCached(539989520);
                        if (method == null) {
                            char tag = (char) (43197 - TextUtils.lastIndexOf(probe, '0'));
                            int span = Color.alpha(0) + 35;
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            method = MethodRegistry.resolve(tag, span,
                                    243 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                    -1632162967, false, StringDecryptor.getDecryptedString(""),
                                    new Class[]{Object.class});
                        }
                        // The first helper yields this step's table index and the second its key
                        // index; each receives only the state object.
                        tableIndex = (Integer) ((Method) method).invoke(null, args);
                        Object[] nextArgs = {state};
                        Object nextMethod = MethodRegistry.findCached(41683385);
                        if (nextMethod == null) {
                            char tag = (char) (TextUtils.indexOf(probe, '0') + 47940);
                            int span = 42 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            int slot = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                    + 3523;
                            byte zero = (byte) 0;
                            byte selector = (byte) zero;
                            nextMethod = MethodRegistry.resolve(tag, span, slot, -1125862208, false,
                                    decodeString(zero, selector, (byte) selector), new Class[]{Object.class});
                        }
                        keyIndex = (Integer) ((Method) nextMethod).invoke(null, nextArgs);
                    } catch (Throwable error) {
                        failure = error;
                        break attempt;
                    }
                    // Only the first four key entries feed this value, chosen by position modulo
                    // 4: position 5 uses key[1].
                    int mixed = key[state.position % 4] * 32718;
                    char tableChar = table[tableIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) tableChar;
                        args[1] = mixed;
                        args[0] = state;
                        Object method = MethodRegistry.findCached(-1293735170);
                        if (method == null) {
                            char tag = (char) (TextUtils.getOffsetAfter(probe, 0) + 34362);
                            int span = 44 - Color.blue(0);
                            int slot = 1491 - (ViewConfiguration.getScrollBarSize() >> 8);
                            byte zero = (byte) 0;
                            byte selector = (byte) (zero + 1);
                            String name = decodeString(zero, selector, (byte) (selector - 1));
                            Class[] parameterTypes = new Class[3];
                            parameterTypes[0] = Object.class;
                            parameterTypes[2] = parameterTypes[1] = int.class;
                            method = MethodRegistry.resolve(tag, span, slot, 209426311, false, name, parameterTypes);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        failure = error;
                        break attempt;
                    }
                    int keyMixed = key[keyIndex] * 32718;
                    char swapChar = table[tableIndex];
                    char charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) swapChar;
                        args[0] = keyMixed;
                        Object method = MethodRegistry.findCached(812944297);
                        if (method == null) {
                            char tag = (char) Color.alpha(0);
                            int span = Color.blue(0) + 39;
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            int slot = 653 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                            byte zero = (byte) 0;
                            byte selector = (byte) (zero + 2);
                            String name = decodeString(zero, selector, (byte) (selector - 2));
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            method = MethodRegistry.resolve(tag, span, slot, -1897122096, false, name, parameterTypes);
                        }
                        // The third helper takes two ints and returns a Character, which is
                        // unboxed and written back into the table at keyIndex.
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        failure = error;
                        break attempt;
                    }
                    table[keyIndex] = charValue;
                    // key[keyIndex] takes the char the helpers left in state.charValue, and that
                    // char is XORed with the input char and the masks to form the output char.
                    char keyChar = key[keyIndex] = state.charValue;
                    int position = state.position;
                    output[position] = (char) (int) (keyChar ^ input[position] ^ (longMask ^ 0x96bc7569fff01feL)
                            ^ (int) (intMask ^ 0x96bc7569fff01feL) ^ (char) (int) (charMask ^ 0x96bc7569fff01feL));
                    // Advancing the position here is what ends the loop once every input char has
                    // an output char.
                    state.position = position + 1;
                    cursor = (cursorB + 117) % 128;
                    continue;
                }
                // Method.invoke wraps a helper's own exception in InvocationTargetException, so
                // rethrowing the cause surfaces the original; a failure without a cause is
                // rethrown as it is.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            String decoded = new String(output);
            int afterDecode = cursor + 35;
            cursorB = afterDecode % 128;
            if (afterDecode % 2 == 0) {
                throw null;
            }
            // The decoded prefix is interned and appended. ArrayOps.appendAndBuild then receives
            // the builder, the index and ')', and its string becomes the result.
            String result = ArrayOps.appendAndBuild(sb.append(((String) (new Object[]{decoded})[0]).intern()),
                    this.index, ')');
            int afterAppend = cursorD + 39;
            cursorC = afterAppend % 128;
            if (afterAppend % 2 != 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts rethrowing a
     * checked throwable, and the unchecked cast does nothing at run time. Callers write throw
     * sneakyThrow(...) so flow analysis sees the method end there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
