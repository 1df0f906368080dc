/*
 * Holds a color as an int and passes it, with a fixed scale of 1.6, to ScaledValue. equals and
 * hashCode are based on that int. toString builds a label at runtime, one character at a time:
 * four reflective helpers from MethodCache share one CharShuffleState, and decodeBytes supplies
 * two of their method names from tableBytes. The int and a closing parenthesis are then appended.
 * The static flowSeed and flowState counters are shared by all instances and are rewritten by
 * equals, hashCode and toString.
 */
package com.zenmebex.liveness.sdk.customization;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenmebex.internal.CharShuffleState;
import com.zenmebex.internal.MethodCache;

import java.lang.reflect.Method;

import app.security.StringDecryptor;
import util.ArrayOps;

public final class HexColor extends ScaledValue {
    /**
     * Read by decodeBytes; the static initializer sets it to a non-null array before first use.
     */
    public static byte[] tableBytes = null;
    public static int flowSeed;
    public static int flowState;
    /**
     * maskLong, maskInt and maskChar are each XORed with the same 64-bit constant and folded into
     * every character toString produces.
     */
    public static final long maskLong;
    public static final int maskInt;
    public static final char maskChar;

    /**
     * The color int used by equals, hashCode and toString.
     */
    public final int value;

    static {
        initTableBytes();
        flowSeed = 0;
        flowState = 1;
        maskLong = 678855343714796030L;
        maskInt = -1610677762;
        maskChar = '\u5306';
    }

    public HexColor(int value) {
        // Also forwards value to ScaledValue, together with a scale of 1.6.
        super(1.6f, value);
        this.value = value;
    }

    // Builds a string byte by byte from the lookup table.
    public static String decodeBytes(short sizeSeed, int valueSeed, int indexSeed) {
        // The output length is 1 - 2 * sizeSeed, the first byte is valueSeed + 112, and table
        // reads start at index 4 - 3 * indexSeed. For example, sizeSeed 0 gives a one-byte result.
        int current = valueSeed + 112;
        int tableIndex = 4 - indexSeed * 3;
        int size = 1 - sizeSeed * 2;
        byte[] out = new byte[size];
        byte[] table = HexColor.tableBytes;
        int position;
        // When the table is null, the start value becomes tableIndex minus itself and tableIndex
        // advances; otherwise the start value is kept.
        if (table == null) {
            current = -current + tableIndex++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            out[position] = (byte) current;
            // With size 1 the method returns after writing the first byte, before any table read.
            // Every call in toString passes sizeSeed 0.
            if (next == size) {
                return new String(out, 0);
            }
            byte delta = table[tableIndex];
            tableIndex++;
            // Each later byte is the previous one minus the next table entry. The bytes become a
            // String through the String(byte[], int) constructor, whose high byte here is 0.
            current = -delta + current;
            position = next;
        }
    }

    public static void initTableBytes() {
        tableBytes = new byte[]{};
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        // Identity returns true before any field comparison.
        if (this == obj) {
            flowState = (flowSeed + 1) % 128;
            return true;
        }
        if (!(obj instanceof HexColor)) {
            int next = flowSeed + 59;
            flowState = next % 128;
            return next % 2 == 0;
        }
        HexColor other = (HexColor) obj;
        // Instances with equal value fields fall through with result still true.
        if (value != other.value) {
            int next = flowSeed + 65;
            flowState = next % 128;
            if (next % 2 != 0) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        flowState = (flowSeed + 87) % 128;
        // Integer.hashCode returns the int itself, so equal value fields give equal hashes.
        int hashCode = Integer.hashCode(value);
        flowSeed = (flowState + 55) % 128;
        return hashCode;
    }

    // Decodes the label text and appends the value and a closing parenthesis.
    @Override
    public final String toString() {
        try {
            StringBuilder builder = new StringBuilder();
            int shift = ImageFormat.getBitsPerPixel(0) + 1;
            float complexToFloat = TypedValue.complexToFloat(0);
            char mask = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            char[] keyChars = "".toCharArray();
            char[] tableChars = "".toCharArray();
            char[] encoded = ""
                    .toCharArray();
            CharShuffleState shuffle = new CharShuffleState();
            int keyLength = keyChars.length;
            char[] keyCopy = new char[keyLength];
            int tableLength = tableChars.length;
            char[] tableCopy = new char[tableLength];
            System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
            System.arraycopy(tableChars, 0, tableCopy, 0, tableLength);
            // keyCopy and tableCopy are the mutable state for the loop; their first key char and
            // third table char are adjusted before it starts.
            keyCopy[0] = (char) (mask ^ keyCopy[0]);
            tableCopy[2] += (char) shift;
            int encodedLength = encoded.length;
            char[] decoded = new char[encodedLength];
            shuffle.index = 0;
            // One pass per encoded character; shuffle.index advances only at the bottom of a pass
            // in which every helper call succeeded.
            while (shuffle.index < encodedLength) {
                Throwable error;
                failed: {
                    int firstIndex;
                    Object[] secondArgs;
                    Object secondMethod;
                    try {
                        // The first helper takes the shuffle state and returns the tableCopy index
                        // used for both table reads below.
                        Object[] args = {shuffle};
                        Object method = MethodCache.get(539989520);
                        if (method == null) {
                            method = MethodCache.resolve((char) (43198 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                                    35 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 242, -1632162967, false,
                                    StringDecryptor.decrypt(""),
                                    new Class[]{Object.class});
                        }
                        firstIndex = (Integer) ((Method) method).invoke(null, args);
                        secondArgs = new Object[]{shuffle};
                        // The second helper returns the index that selects both a key char and the
                        // tableCopy slot to overwrite.
                        secondMethod = MethodCache.get(41683385);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break failed;
                    }
                    String decrypted = StringDecryptor.decrypt("");
                    int secondIndex;
                    try {
                        if (secondMethod == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            char lookupChar = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 47939);
                            int lookupLength = 42 - TextUtils.getOffsetBefore(decrypted, 0);
                            int lookupOffset = KeyEvent.keyCodeFromString(decrypted) + 3524;
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            // The helper's method name is built by decodeBytes(0, 0, 0), which
                            // gives a one-byte name.
                            secondMethod = MethodCache.resolve(lookupChar, lookupLength, lookupOffset, -1125862208, false,
                                    decodeBytes(zero, zeroCopy, (byte) zeroCopy), new Class[]{Object.class});
                        }
                        secondIndex = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break failed;
                    }
                    // The key cycles through four entries, so index 5 reads keyCopy[1], before the
                    // value is multiplied by 32718.
                    int scaledKey = keyCopy[shuffle.index % 4] * 32718;
                    char tableChar = tableCopy[firstIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) tableChar;
                        args[1] = scaledKey;
                        args[0] = shuffle;
                        // The third helper updates the shuffle state from the scaled key and the
                        // table char; its return value is not used.
                        Object method = MethodCache.get(-1293735170);
                        if (method == null) {
                            char lookupChar = (char) (34362 - TextUtils.getOffsetBefore(decrypted, 0));
                            int lookupLength = 44 - (ViewConfiguration.getPressedStateDuration() >> 16);
                            int lookupOffset = 1491 - (ViewConfiguration.getPressedStateDuration() >> 16);
                            byte zero = (byte) 0;
                            byte one = (byte) (zero + 1);
                            // decodeBytes(0, 1, 0) gives a one-byte name whose byte is one more
                            // than the name built by decodeBytes(0, 0, 0).
                            String name = decodeBytes(zero, one, (byte) (one - 1));
                            Class[] parameterTypes = new Class[3];
                            parameterTypes[0] = Object.class;
                            parameterTypes[2] = parameterTypes[1] = int.class;
                            method = MethodCache.resolve(lookupChar, lookupLength, lookupOffset, 209426311, false, name,
                                    parameterTypes);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break failed;
                    }
                    int scaledSecondKey = keyCopy[secondIndex] * 32718;
                    char secondTableChar = tableCopy[firstIndex];
                    char charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) secondTableChar;
                        args[0] = scaledSecondKey;
                        // The fourth helper computes the replacement char that is stored in
                        // tableCopy[secondIndex].
                        Object method = MethodCache.get(812944297);
                        if (method == null) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            char lookupChar = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                            int lookupLength = 39 - Color.green(0);
                            int lookupOffset = 651 - (byte) KeyEvent.getModifierMetaStateMask();
                            byte zero = (byte) 0;
                            byte two = (byte) (zero + 2);
                            String name = decodeBytes(zero, two, (byte) (two - 2));
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            method = MethodCache.resolve(lookupChar, lookupLength, lookupOffset, -1897122096, false, name,
                                    parameterTypes);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break failed;
                    }
                    // Writing back into the table and key changes what later passes read;
                    // shuffle.current is set by the helper calls above.
                    tableCopy[secondIndex] = charValue;
                    char currentChar = keyCopy[secondIndex] = shuffle.current;
                    int index = shuffle.index;
                    // The output char is shuffle.current XOR the encoded char XOR the three masks,
                    // each first XORed with the same constant; the char cast keeps only the low 16
                    // bits.
                    decoded[index] = (char) (int) (currentChar ^ encoded[index] ^ (maskLong ^ 0x96bc7569fff01feL)
                            ^ (int) (HexColor.maskInt ^ 0x96bc7569fff01feL) ^ (char) (int) (maskChar ^ 0x96bc7569fff01feL));
                    shuffle.index = index + 1;
                    continue;
                }
                // Reflective failures arrive wrapped, so the cause is thrown when present, and the
                // wrapper otherwise.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // appendAndBuild receives the builder that holds the interned label, the color int,
            // and ')'.
            String result = ArrayOps.appendAndBuild(
                    builder.append(((String) (new Object[]{new String(decoded)})[0]).intern()), this.value, ')');
            int next = flowState + 95;
            flowSeed = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Always throws its argument unchanged, checked or not; the return type only allows throw
     * rethrow(...) at call sites.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
