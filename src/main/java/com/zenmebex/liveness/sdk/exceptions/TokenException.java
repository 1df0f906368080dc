/*
 * Defines an IllegalStateException whose message is decoded from an int table each time an
 * instance is built, along with static helpers that use the same decoding. decodeString turns each
 * pair of ints into four chars through sixteen Feistel-style rounds. Its round keys come from the
 * id table, passed through a method that MethodLookup resolves, and the names for those lookups
 * are built by decodeShort from shortKey and nameSeed. checkEnvironment uses decodeString and
 * decodeLong, which reads longKey, to name the classes, members and properties it reads through
 * reflection. It returns a four-slot array whose second slot holds value, value ^ 1 or value ^ 0xa
 * depending on which check decided. The static initializer must fill the key bytes and id before
 * any helper runs, and the four counter fields are shared static state that both big methods
 * rewrite on every call.
 */
package com.zenmebex.liveness.sdk.exceptions;

import mixing.IntMixer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.MethodLookup;
import com.zenmebex.internal.Scrambler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;

import app.security.StringDecryptor;

/**
 * Final exception type that also acts as the holder for the static decoding and checking helpers
 * below. Being unchecked, it can be thrown from anywhere without a throws clause.
 */
public final class TokenException
extends IllegalStateException {
    /**
     * Byte key read by decodeShort. Its initializer sets it to null, and initKeyBytes in the
     * static block then replaces it, so every caller outside class initialization sees the filled
     * array.
     */
    public static byte[] shortKey = null;
    /**
     * Seed whose low three bits give decodeShort its arguments inside decodeString. initKeyBytes
     * sets it to 137, so seed & 7 is 1 and the second argument is 0.
     */
    public static int nameSeed;
    /**
     * Byte key read by decodeLong. checkEnvironment also reads element 5 directly to build
     * decodeLong arguments, so the array needs at least six entries.
     */
    public static byte[] longKey;
    /**
     * Counter rewritten modulo 128 during decodeString. Its parity, through lookupStep, decides
     * which round branch runs.
     */
    public static int lookupState;
    /**
     * Partner counter to lookupState. The round loop adds 27 to it and tests whether the sum is
     * odd.
     */
    public static int lookupStep;
    /**
     * Counter that checkEnvironment rewrites modulo 128 on some branches. Nothing in this class
     * reads it to choose a path.
     */
    public static int checkState;
    /**
     * Partner to checkState, written only after the numeric property check succeeds.
     */
    public static int checkStep;
    /**
     * Eighteen seed values for the round keys. decodeString uses indexes 0 to 15 for the rounds
     * and 16 and 17 for the final whitening, so shortening this table would break decoding with an
     * index error.
     */
    public static final int[] id;

    static {
        // Keys are filled before id is assigned. Nothing in this block calls decodeString, so this
        // order is only a matter of layout.
        nameSeed = 0;
        longKey = null;
        TokenException.initKeyBytes();
        lookupState = 0;
        lookupStep = 1;
        TokenException.initDataBytes();
        checkState = 0;
        checkStep = 1;
        id = new int[]{-1006400034, -487929664, 1098844279, -646093025, 770099108, -1071876159, -394605152, -350025632, 234201841, -838212729, 149387074, 1622891475, 1665655862, -1583854605, -874688858, -594849825, 116220319, -850044181};
    }

    /**
     * Builds the message at construction time, so each new instance repeats the full decode and
     * can throw whatever decodeString throws.
     */
    public TokenException() {
        super(TokenException.defaultMessage());
    }

    /**
     * Decodes 28 ints into 56 chars and keeps a prefix of them as the message. The packed position
     * for a child sets the high type bit, which makes the long negative. The sign term is
     * therefore -1, and the length is 53.
     */
    private static String defaultMessage() {
        int[] encoded = new int[]{1636682296, 56770084, 734887441, 33421367, -320177681, 1532734205, 523038743, -1305095457, -473133242, -1065681633, 238496331, 882006763, 93842900, -95929201, 441838491, 69265991, 1220474389, -247924426, 711798187, -924447865, 742714113, -597998043, 1907542657, -601214565, 1456383431, 57278651, 1830151241, 278814566};
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int outLength = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 54;
        Object[] out = new Object[1];
        TokenException.decodeString(encoded, outLength, out);
        // Interning makes equal messages share one String instance across exceptions.
        return ((String) out[0]).intern();
    }

    /**
     * Builds a string of 1 - 2*length chars, so only zero or negative lengths give a valid array
     * size. The first char is start + 102. Each following char adds the next shortKey byte,
     * starting at index offset*2 + 4, and wraps to eight bits. The hibyte-0 String constructor
     * maps each byte to an unsigned char. With length 0, as decodeString passes, the key is never
     * read and the result is one char.
     */
    public static String decodeShort(byte length, byte offset, int start) {
        int count = length * 2;
        int index = offset * 2 + 4;
        int value = start + 102;
        byte[] bytes = new byte[1 - count];
        int last = 0 - count;
        byte[] key = shortKey;
        int position;
        if (key == null) {
            position = 0;
            value = index + last;
            index++;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            // The loop exits after writing the char at index last, so exactly last + 1 chars are
            // produced.
            if (position == last) {
                return new String(bytes, 0);
            }
            position++;
            value += key[index];
            index++;
        }
    }

    /**
     * Decodes encoded two words at a time into four chars each, then writes the first outLength
     * chars to out[0]. encoded must have an even length because each step reads the word after the
     * current one. outLength can be at most twice encoded.length, or the String constructor
     * throws. Any failure in a reflective call is unwrapped to its cause and rethrown unchecked
     * through sneakyThrow.
     */
    public static void decodeString(int[] encoded, int outLength, Object[] out) {
        try {
            Scrambler scrambler = new Scrambler();
            char[] block = new char[4];
            char[] chars = new char[encoded.length * 2];
            int[] keys = TokenException.id;
            int seed = nameSeed;
            // This decrypted marker only feeds the TextUtils calls that compute lookup arguments.
            // The decoded text itself is never written to the output.
            String marker = StringDecryptor.decrypt("}y");
            Throwable failure;
            lookup: {
                int[] probe;
                // id is a non-null final array, so this branch is the one taken. The else branch
                // would leave probe null and fail on probe.length.
                if (keys != null) {
                    int count = keys.length;
                    probe = new int[count];
                    lookupStep = (lookupState + 105) % 128;
                    // First pass over the keys: each key is sent through the int-to-int method
                    // from MethodLookup. The only later use of probe is its length, which sizes
                    // roundKeys. Any exception here still aborts the whole decode.
                    for (int index = 0; index < count; index++) {
                        lookupStep = (lookupState + 119) % 128;
                        int key = keys[index];
                        int converted;
                        try {
                            Object[] args = {key};
                            // A non-null handle from cached is used directly. Otherwise findMethod
                            // resolves one from the numeric arguments and the decodeShort name.
                            Object method = MethodLookup.cached(-1334966654);
                            if (method == null) {
                                char kind = (char) (3079 - TextUtils.indexOf(marker, marker, 0));
                                // getDoubleTapTimeout is far below 65536, so the shift yields 0
                                // and size is 41. getDeadChar(0, 0) gives 0, so offset is 943, and
                                // kind is 3079 because indexOf of a string in itself at 0 is 0.
                                int size = 41 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                                int offset = 943 - KeyEvent.getDeadChar(0, 0);
                                byte first = (byte) (seed & 7);
                                byte second = (byte) (first - 1);
                                method = MethodLookup.findMethod(kind, size, offset, 251051003, false,
                                        decodeShort(second, (byte) second, first), new Class[]{int.class});
                            }
                            converted = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break lookup;
                        }
                        probe[index] = converted;
                    }
                } else {
                    probe = keys;
                }
                int length = probe.length;
                int[] roundKeys = new int[length];
                if (keys != null) {
                    int count = keys.length;
                    int[] transformed = new int[count];
                    int index = 0;
                    // Second pass, doing the same conversion, whose results become the working
                    // keys. The kind, size and offset here come from other framework calls, but
                    // they evaluate to the same 3079, 41 and 943 as the first pass.
                    while (index < count) {
                        int key = keys[index];
                        int converted;
                        try {
                            Object[] args = {key};
                            Object method = MethodLookup.cached(-1334966654);
                            if (method == null) {
                                // getMirror returns '0' unchanged because that digit has no
                                // mirror, so 3127 - 48 gives 3079.
                                char kind = (char) (3127 - AndroidCharacter.getMirror('0'));
                                float minVolume = AudioTrack.getMinVolume();
                                int size = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 41;
                                int offset = 943 - Color.argb(0, 0, 0, 0);
                                byte first = (byte) (seed & 7);
                                byte second = (byte) (first - 1);
                                method = MethodLookup.findMethod(kind, size, offset, 251051003, false,
                                        decodeShort(second, (byte) second, first), new Class[]{int.class});
                            }
                            converted = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break lookup;
                        }
                        transformed[index] = converted;
                        index++;
                        // Each key step stores lookupStep + 29 modulo 128 in lookupState.
                        // lookupStep is odd after the first pass, so this result is even.
                        lookupState = (lookupStep + 29) % 128;
                    }
                    keys = transformed;
                }
                // Copies the converted keys into a separate array that Scrambler.mix receives
                // before and after each block.
                System.arraycopy(keys, 0, roundKeys, 0, length);
                // scrambler.idx is the word index of the current block. Only the reflective call
                // at the end of each block changes it within this method.
                scrambler.idx = 0;
                rounds: while (true) {
                    int position = scrambler.idx;
                    if (position < encoded.length) {
                        int word = encoded[position];
                        char leftHigh = block[0] = (char) (word >> 16);
                        char leftLow = block[1] = (char) word;
                        position++;
                        int nextWord = encoded[position];
                        char rightHigh = block[2] = (char) (nextWord >> 16);
                        char rightLow = block[3] = (char) nextWord;
                        // The two chars are unsigned 16-bit halves, so shifting the high half and
                        // adding the low half rebuilds the original word. For example, 0x00010002
                        // becomes 65536 + 2 = 65538.
                        scrambler.left = (leftHigh << 16) + leftLow;
                        scrambler.right = (rightHigh << 16) + rightLow;
                        Scrambler.mix(roundKeys);
                        // Sixteen rounds over the word pair, each swapping the halves.
                        int round = 0;
                        while (round < 16) {
                            // With the counters as this class leaves them, lookupState is even and
                            // lookupStep odd, so counter is even and the lower branch runs one
                            // round per pass. The odd branch would add 19 to round and leave the
                            // loop after a single round.
                            int counter = lookupStep + 27;
                            lookupState = counter % 128;
                            if (counter % 2 != 0) {
                                // Each round XORs the left half with this round's key, passes it
                                // through Scrambler.substitute, and combines the result into the
                                // new right half by a reflective call. The old right half becomes
                                // the new left half.
                                int substituted = Scrambler.substitute(scrambler.left ^= roundKeys[round]);
                                int next;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = scrambler;
                                    args[2] = scrambler;
                                    args[1] = substituted;
                                    args[0] = scrambler;
                                    Object method = MethodLookup.cached(87033342);
                                    if (method == null) {
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        // getElapsedCpuTime is positive in a running process, so
                                        // kind is 0. PointF.length(0, 0) is 0, so size is 44.
                                        char kind = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
                                        float pointLength = PointF.length(0.0F, 0.0F);
                                        int size = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 44;
                                        int offset = (ViewConfiguration.getPressedStateDuration() >> 16) + 2958;
                                        byte first = (byte) 2;
                                        byte second = (byte) (first - 2);
                                        method = MethodLookup.findMethod(kind, size, offset, -1146570617, false,
                                                decodeShort(second, (byte) second, first),
                                                new Class[]{Object.class, int.class, Object.class, Object.class});
                                    }
                                    next = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break rounds;
                                }
                                scrambler.left = scrambler.right;
                                scrambler.right = next;
                                // Adding 19 carries round past 16, so this branch ends the round
                                // loop early.
                                round += 19;
                                continue;
                            }
                            int substituted = Scrambler.substitute(scrambler.left ^= roundKeys[round]);
                            int next;
                            try {
                                Object[] args = new Object[4];
                                args[3] = scrambler;
                                args[2] = scrambler;
                                args[1] = substituted;
                                args[0] = scrambler;
                                Object method = MethodLookup.cached(87033342);
                                if (method == null) {
                                    char kind = (char) Color.green(0);
                                    int size = TextUtils.lastIndexOf(marker, '0', 0, 0) + 45;
                                    int offset = View.resolveSize(0, 0) + 2958;
                                    byte first = (byte) 2;
                                    byte second = (byte) (first - 2);
                                    method = MethodLookup.findMethod(kind, size, offset, -1146570617, false,
                                            decodeShort(second, (byte) second, first),
                                            new Class[]{Object.class, int.class, Object.class, Object.class});
                                }
                                next = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break rounds;
                            }
                            scrambler.left = scrambler.right;
                            scrambler.right = next;
                            round++;
                        }
                        // Undoes the swap made by the last round, then XORs the halves with keys
                        // 16 and 17, as Blowfish does.
                        int previousLeft = scrambler.left;
                        int swappedLeft = scrambler.left = scrambler.right;
                        scrambler.right = previousLeft;
                        int finalRight = previousLeft ^ roundKeys[16];
                        scrambler.right = finalRight;
                        int finalLeft = swappedLeft ^ roundKeys[17];
                        scrambler.left = finalLeft;
                        // Unsigned shifts split each result word back into high and low chars for
                        // output.
                        block[0] = (char) (finalLeft >>> 16);
                        block[1] = (char) finalLeft;
                        block[2] = (char) (finalRight >>> 16);
                        block[3] = (char) finalRight;
                        Scrambler.mix(roundKeys);
                        // Word index idx maps to char index 2 * idx. Block k therefore fills chars
                        // 4k to 4k + 3 when idx advances by two per block.
                        int target = scrambler.idx * 2;
                        chars[target] = block[0];
                        chars[target + 1] = block[1];
                        chars[target + 2] = block[2];
                        chars[target + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = scrambler;
                            args[0] = scrambler;
                            // The reflective call that receives the scrambler is the step that
                            // moves idx on. If it left idx unchanged, the loop would rewrite the
                            // same block forever.
                            Object method = MethodLookup.cached(-1638091051);
                            if (method == null) {
                                float pointLength = PointF.length(0.0F, 0.0F);
                                // PointF.length(0, 0) is 0, so kind is 21446. makeMeasureSpec(0,
                                // 0) is 0 and getLongPressTimeout >> 16 is 0, so size is 46 and
                                // offset is 2912.
                                char kind = (char) (21446 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                                int size = View.MeasureSpec.makeMeasureSpec(0, 0) + 46;
                                int offset = (ViewConfiguration.getLongPressTimeout() >> 16) + 2912;
                                byte first = (byte) 0;
                                byte second = (byte) first;
                                method = MethodLookup.findMethod(kind, size, offset, 549718956, false,
                                        decodeShort(second, (byte) second, first),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    // Reached once idx is no longer below encoded.length. Chars past outLength are
                    // dropped.
                    out[0] = new String(chars, 0, outLength);
                    return;
                }
            }
            // Reflective invoke wraps thrown exceptions, so the cause is rethrown when present to
            // surface the real error.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw TokenException.sneakyThrow(thrown);
        }
    }

    /**
     * Builds a string of 11 - 9*length chars: 11 for length 0, 2 for length 1. The first char is
     * 103 - 2*start. Each later char subtracts the next longKey byte, starting at offset + 4, and
     * a further 3. All values wrap to eight bits, and the hibyte-0 constructor turns them into
     * unsigned chars.
     */
    public static void decodeLong(byte offset, int start, byte length, Object[] out) {
        int index = offset + 4;
        int count = length * 9;
        int value = 103 - start * 2;
        byte[] bytes = new byte[11 - count];
        int last = 10 - count;
        byte[] key = TokenException.longKey;
        int position;
        if (key == null) {
            value = last + -value - 3;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            int next = position + 1;
            // next is computed before the test but is only stored when the loop continues.
            if (position == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            value = value + -key[index] - 3;
            index++;
            position = next;
        }
    }

    public static void initDataBytes() {
        // Fifteen bytes read by decodeLong and, at element 5, by checkEnvironment. Offsets up to 4
        // plus the string length must stay inside this array.
        longKey = new byte[]{76, -9, 52, -124, 49, -1, -18, 48, -48, 10, -14, -16, 3, 11, -17};
    }

    public static void initKeyBytes() {
        // Sets the key and seed together. decodeString reads nameSeed & 7 when it builds its
        // lookup names.
        shortKey = new byte[]{107, 100, -120, -86};
        nameSeed = 137;
    }

    /**
     * Returns a four-slot array. Slot 0 holds value, slot 1 holds value or a variant of it, slot 2
     * is null, and slot 3 holds an xorshifted IntMixer result seeded by seed. A null context skips
     * every check. Otherwise a flag bit of an object taken from the context, a set-membership test
     * with the SDK level, and a system-property test with flags bit 0x20 each pick a different
     * branch. Reflective failures are unwrapped and rethrown unchecked.
     */
    public static Object[] checkEnvironment(Context context, int value, int flags, int seed) {
        try {
            String marker = StringDecryptor.decrypt("}y");
            Object[] result;
            // With no context nothing can be inspected, so slot 1 keeps value unchanged.
            if (context == null) {
                result = new Object[4];
                int[] original = (int[]) (result[0] = new int[1]);
                int[] adjusted = (int[]) (result[1] = new int[1]);
                int[] scrambled = (int[]) (result[3] = new int[1]);
                original[0] = value;
                adjusted[0] = value;
                result[2] = null;
                int inverted = ~value;
                int mixed = IntMixer.mix(~(value | 0xff9fc7ff) | (~(inverted | 0x78e4b806) | ~(0x703ab0 | inverted)), 568,
                        (~(0xff8fc54f | value) | ~(0x871b47f9 | value) | ~(0x78f4bab6 | inverted)) * -568
                        + ((~(0xff8fc54f | inverted) | 0x603800 | ~(0x871b47f9 | inverted)) * -1136 - 1378912634), seed);
                // Xorshift over the mixed value.
                int shifted = mixed ^ mixed << 13;
                int folded = shifted ^ shifted >>> 17;
                scrambled[0] = folded ^ folded << 5;
            } else {
                Object info;
                try {
                    int[] encodedClass = {231996430, -999594901, -749896356, 593967889, -636393839, 948286069, 764116936,
                            887135069, -266079841, 184385600, 52268653, 1370202719};
                    // getMinimumFlingVelocity >> 16 is 0, so 23 of the 24 chars decoded from
                    // twelve ints name the class.
                    int classLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 23;
                    Object[] className = new Object[1];
                    decodeString(encodedClass, classLength, className);
                    Class<?> contextClass = Class.forName(((String) className[0]).intern());
                    int[] encodedMethod = {991577561, 1056506853, -830871856, -1682643472, 2147164086, 327427204, -550174804,
                            493516243, -872849947, -1244662142};
                    // A string's index in itself from 0 is 0, so the method name is 18 of 20
                    // chars.
                    int methodLength = 18 - TextUtils.indexOf(marker, marker, 0);
                    Object[] methodName = new Object[1];
                    decodeString(encodedMethod, methodLength, methodName);
                    // Calls a public no-argument method on the context to get the object whose
                    // field is tested next.
                    info = contextClass.getMethod(((String) methodName[0]).intern(), null).invoke(context, null);
                } catch (Throwable thrown) {
                    // Reflection wraps the target's exception, so the cause is thrown when
                    // present.
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int[] encodedInfoClass = {231996430, -999594901, -749896356, 593967889, -636393839, 948286069, 764116936, 887135069,
                        756899368, -1925791364, -830871856, -1682643472, 2147164086, 327427204, -550174804, 493516243,
                        -872849947, -1244662142};
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // elapsedRealtime is positive after boot, so the sign term is 1 and 34 of 36 chars
                // are kept.
                int infoClassLength = 35 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                Object[] infoClassName = new Object[1];
                decodeString(encodedInfoClass, infoClassLength, infoClassName);
                Class<?> infoClass = Class.forName(((String) infoClassName[0]).intern());
                int[] encodedField = {2032571857, 1827516581, 1467438749, 114386618};
                float maxVolume = AudioTrack.getMaxVolume();
                // getMaxVolume is 1.0, so the field name takes all 5 chars of the...
                int fieldLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4;
                Object[] fieldName = new Object[1];
                decodeString(encodedField, fieldLength, fieldName);
                // Reads an int field from the object and tests only bit value 2. Whether that bit
                // is set decides between the two branches.
                if ((infoClass.getField(((String) fieldName[0]).intern()).getInt(info) & 2) != 0) {
                    TokenException.checkState = (TokenException.checkStep + 39) % 128;
                    result = new Object[4];
                    int[] original = (int[]) (result[0] = new int[1]);
                    int[] adjusted = (int[]) (result[1] = new int[1]);
                    int[] scrambled = (int[]) (result[3] = new int[1]);
                    original[0] = value;
                    // XOR with 1 makes slot 1 differ from value, so the equality test below fails
                    // and the method returns this array directly.
                    adjusted[0] = value ^ 1;
                    result[2] = null;
                    int inverted = ~value;
                    int mixed = IntMixer.mixSeeded(inverted | 0x77f2e9fd, -828, (0x16208b9 | ~(inverted | 0x77f2e9fd)) * -828 - 401213602, 173223560,
                            seed);
                    int shifted = mixed ^ mixed << 13;
                    int folded = shifted ^ shifted >>> 17;
                    scrambled[0] = folded ^ folded << 5;
                } else {
                    result = new Object[4];
                    int[] original = (int[]) (result[0] = new int[1]);
                    int[] adjusted = (int[]) (result[1] = new int[1]);
                    int[] scrambled = (int[]) (result[3] = new int[1]);
                    original[0] = value;
                    adjusted[0] = value;
                    result[2] = null;
                    int inverted = ~value;
                    int mixed = IntMixer.mix(0xf5b38eaf | inverted, 754,
                            (~(inverted | 0x6f4cf176) | ~(0xffbb8fef | value)) * -754
                            + ((~(0xf5b38eaf | value) | 0x447010 | ~(0x6f088166 | value)) * -754 - 949120534), seed);
                    int shifted = mixed ^ mixed << 13;
                    int folded = shifted ^ shifted >>> 17;
                    scrambled[0] = folded ^ folded << 5;
                }
                // Only the branch that left slot 1 equal to value goes on to the set, SDK and
                // property checks.
                if (((int[]) result[1])[0] == value) {
                    Throwable failure;
                    lookup: {
                        Object setSource;
                        try {
                            // Even the cached lookup is guarded, because a failure there is routed
                            // to the shared rethrow at the end of this block.
                            setSource = MethodLookup.cached(-840848014);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break lookup;
                        }
                        byte[] key = TokenException.longKey;
                        Set set;
                        try {
                            if (setSource == null) {
                                // The offset term compares thread CPU time, which is never below
                                // -1, so it adds 1 and offset is 2382.
                                char kind = (char) TextUtils.getCapsMode(marker, 0, 0);
                                int size = 48 - TextUtils.indexOf(marker, '0', 0, 0);
                                long threadTime = SystemClock.currentThreadTimeMillis();
                                int offset = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)
                                        + 2381;
                                byte first = key[5];
                                byte second = (byte) -first;
                                Object[] name = new Object[1];
                                // key[5] is -1, so the arguments are offset 0, start 1 and length
                                // 1, which produce a two-char name.
                                decodeLong((byte) (first + 1), second, (byte) second, name);
                                setSource = MethodLookup.findMethod(kind, size, offset, 1937313803, false, (String) name[0],
                                        new Class[0]);
                            }
                            // Invokes a static no-argument method and uses its result as the Set
                            // the next checks query.
                            set = (Set) ((Method) setSource).invoke(null, null);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break lookup;
                        }
                        // Here the lookup yields a Field, because a null parameter list is passed
                        // instead of an array.
                        Object firstField = MethodLookup.cached(-600497257);
                        if (firstField == null) {
                            char kind = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                            int size = TextUtils.indexOf(marker, '0') + 50;
                            // getPackedPositionGroup(0) is 0, so offset is 2382, the same as the
                            // earlier lookup.
                            int offset = 2382 - ExpandableListView.getPackedPositionGroup(0L);
                            byte first = key[5];
                            byte second = (byte) -first;
                            Object[] name = new Object[1];
                            decodeLong((byte) (first + 1), second, (byte) second, name);
                            firstField = MethodLookup.findMethod(kind, size, offset, 1655545582, false, (String) name[0], null);
                        }
                        versionCheck: {
                            // The SDK test below is reached only if the set holds the value of the
                            // first static field or of the second. If neither is present,
                            // versionCheck is left and the SDK test is skipped.
                            if (!set.contains(((Field) firstField).get(null))) {
                                Object secondField = MethodLookup.cached(-1808708807);
                                if (secondField == null) {
                                    char kind = (char) (TextUtils.indexOf(marker, '0', 0, 0) + 1);
                                    int size = 48 - TextUtils.lastIndexOf(marker, '0', 0, 0);
                                    int offset = 2382 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                    byte first = (byte) -key[5];
                                    byte second = (byte) (first - 1);
                                    Object[] name = new Object[1];
                                    // Here the first argument is -key[5], which is 1, and the
                                    // length is 0, so decodeLong returns an 11-char name.
                                    decodeLong(first, second, (byte) second, name);
                                    secondField = MethodLookup.findMethod(kind, size, offset, 715781696, false, (String) name[0], null);
                                }
                                if (!set.contains(((Field) secondField).get(null))) {
                                    break versionCheck;
                                }
                            }
                            // On API level 30, once the set test passes, the method returns a
                            // plain result with slot 1 equal to value.
                            if (Build.VERSION.SDK_INT == 30) {
                                result = new Object[4];
                                int[] original = (int[]) (result[0] = new int[1]);
                                int[] adjusted = (int[]) (result[1] = new int[1]);
                                int[] scrambled = (int[]) (result[3] = new int[1]);
                                original[0] = value;
                                adjusted[0] = value;
                                result[2] = null;
                                int inverted = ~value;
                                int mixed = IntMixer.mix(~(value | 0xc548aeff) | 0x408a0b6 | ~(0x3ab75100 | inverted), 988,
                                        (~(0x3e9da1b6 | inverted) | 0x225000) * -1976 + ((value | 0x408a0b6) * 988 - 1004971546),
                                        seed);
                                int shifted = mixed ^ mixed << 13;
                                int folded = shifted ^ shifted >>> 17;
                                scrambled[0] = folded ^ folded << 5;
                                return result;
                            }
                        }
                        // Property checks run only when flags has bit 0x20 clear. With the bit
                        // set, control goes straight to the default result.
                        if ((flags & 0x20) == 0) {
                            boolean matched;
                            // Nested labels route the outcomes. Leaving decided sets matched from
                            // the check. Leaving failed or mismatch falls through to matched =
                            // false, so an Exception from either check counts as no match.
                            decided: {
                                mismatch: {
                                    failed: {
                                        Exception error;
                                        try {
                                            // API 33 and below compare a string property with a
                                            // decoded value. Later levels use the numeric property
                                            // route after this block.
                                            if (Build.VERSION.SDK_INT <= 33) {
                                                int[] encodedProperty = {-1218231647, -1281335835, -1576036703, -1254978252,
                                                        -544882252, -2011583157, 1326376400, -658137436};
                                                // For thread ids below 2^22 the shift gives 0, so 13
                                                // of 16 chars are kept.
                                                int propertyLength = (android.os.Process.myTid() >> 22) + 13;
                                                Object[] propertyName = new Object[1];
                                                decodeString(encodedProperty, propertyLength, propertyName);
                                                String property = ((String) propertyName[0]).intern();
                                                Object propertyValue;
                                                try {
                                                    Object[] args = {property};
                                                    Object method = MethodLookup.cached(1457099465);
                                                    if (method == null) {
                                                        float pointLength = PointF.length(0.0F, 0.0F);
                                                        char kind = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                                                        int size = 36 - Gravity.getAbsoluteGravity(0, 0);
                                                        int offset = 1300 - (android.os.Process.myTid() >> 22);
                                                        byte first = key[5];
                                                        byte second = (byte) -first;
                                                        Object[] name = new Object[1];
                                                        decodeLong((byte) (first + 1), second, (byte) second, name);
                                                        method = MethodLookup.findMethod(kind, size, offset, -398381136, false,
                                                                (String) name[0], new Class[]{String.class});
                                                    }
                                                    propertyValue = ((Method) method).invoke(null, args);
                                                } catch (Throwable thrown) {
                                                    Throwable cause = thrown.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw thrown;
                                                }
                                                int[] encodedExpected = {-549491478, -586293008};
                                                // getScrollBarFadeDuration >> 16 is 0, so the
                                                // expected value is a single char taken from four
                                                // decoded chars.
                                                int expectedLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1;
                                                Object[] expected = new Object[1];
                                                decodeString(encodedExpected, expectedLength, expected);
                                                // A null property value throws a
                                                // NullPointerException here. The catch below takes
                                                // it as an Exception, which makes matched false.
                                                matched = propertyValue.equals(((String) expected[0]).intern());
                                                break decided;
                                            }
                                        } catch (Exception caught) {
                                            error = caught;
                                            break failed;
                                        }
                                        // Runs only on API levels above 33, when the string route
                                        // was skipped.
                                        TokenException.checkState = (TokenException.checkStep + 31) % 128;
                                        try {
                                            int[] encodedProperty = {2126816707, -1758082013, 1828378894, -1779387665, -352062202,
                                                    -462285647, 299142928, 309957068, -1576036703, -1254978252,
                                                    -544882252, -2011583157, 2001074032, 735511556};
                                            // resolveSizeAndState(0, 0, 0) is 0, so all 28 chars
                                            // decoded from fourteen ints form the property name.
                                            int propertyLength = 28 - View.resolveSizeAndState(0, 0, 0);
                                            Object[] propertyName = new Object[1];
                                            decodeString(encodedProperty, propertyLength, propertyName);
                                            String property = ((String) propertyName[0]).intern();
                                            long numeric;
                                            try {
                                                Object[] args = {property};
                                                Object method = MethodLookup.cached(784977478);
                                                if (method == null) {
                                                    char kind = (char) TextUtils.getTrimmedLength(marker);
                                                    int size = 39 - (ViewConfiguration.getTouchSlop() >> 8);
                                                    int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 613;
                                                    byte first = key[5];
                                                    byte second = (byte) -first;
                                                    Object[] name = new Object[1];
                                                    decodeLong((byte) (first + 1), second, (byte) second, name);
                                                    method = MethodLookup.findMethod(kind, size, offset, -1873710273, false,
                                                            (String) name[0], new Class[]{String.class});
                                                }
                                                // The method must return a Long. A null would fail
                                                // on unboxing and, being an Exception, would lead to
                                                // no match.
                                                numeric = (Long) ((Method) method).invoke(null, args);
                                            } catch (Throwable thrown) {
                                                Throwable cause = thrown.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw thrown;
                                            }
                                            // All mixing is done in 64-bit arithmetic, so products
                                            // such as 591 * numeric cannot wrap before the result
                                            // is split.
                                            long mask = -1006464292;
                                            long factor = 590;
                                            long allOnes = -1;
                                            long invertedNumeric = numeric ^ allOnes;
                                            long wide = value;
                                            long invertedWide = wide ^ allOnes;
                                            long partial = (invertedNumeric | invertedWide) ^ allOnes | (invertedNumeric | mask) ^ allOnes | (invertedWide | mask) ^ allOnes;
                                            long invertedMask = mask ^ allOnes;
                                            long combined = factor * ((invertedWide | numeric) ^ allOnes | (invertedMask | invertedWide) ^ allOnes) + (-1180 * partial + ((partial
                                                    | (invertedMask | numeric | wide) ^ allOnes) * factor + (591 * numeric + -589 * mask)))
                                                    + 1724256485;
                                            int inverted = ~value;
                                            int cleared = ~(0x55afddbd | value);
                                            // The high 32 bits of combined are ANDed with one
                                            // value-derived term and the low 32 bits with another,
                                            // and the two are ORed together. Only a result of
                                            // exactly 1 counts as a match.
                                            if ((int) (long) ((int) (combined >> 32) & (~(0xf583056 | inverted) | 0x9afd79fe) * 68
                                                    + (~(0xfaffffff | inverted) * -68 + ((~(0x9ffd79fe | inverted) | 0xa583056
                                                    | ~(0xf0a7cfa9 | value)) * -68 + 1036174602)) | (~(inverted | 0xfef7fedb) | cleared)
                                                    * 502 + ((~(0xaa523243 | inverted) | 0x54a5cc98 | cleared) * -502 - 1485513627)
                                                    & (int) combined) != 1) {
                                                break mismatch;
                                            }
                                        } catch (Exception caught) {
                                            error = caught;
                                            break failed;
                                        }
                                        TokenException.checkStep = (TokenException.checkState + 79) % 128;
                                        // Reached only when the numeric check produced 1 without
                                        // throwing.
                                        matched = true;
                                        break decided;
                                    }
                                }
                                matched = false;
                            }
                            // A match from either route gives a result whose slot 1 is value ^
                            // 0xa.
                            if (matched) {
                                TokenException.checkState = (TokenException.checkStep + 119) % 128;
                                result = new Object[4];
                                int[] original = (int[]) (result[0] = new int[1]);
                                int[] adjusted = (int[]) (result[1] = new int[1]);
                                int[] scrambled = (int[]) (result[3] = new int[1]);
                                original[0] = value;
                                adjusted[0] = value ^ 0xa;
                                result[2] = null;
                                int inverted = ~value;
                                int mixed = IntMixer.mixSeeded(~(inverted | 0x5fbbf29e) | (~(value | 0xa2642d67) | 0x19990018), 988,
                                        (~(0xbbfd2d7f | inverted) | ~(0x5fbbf29e | value)) * 988 - 1387229766, 16, seed);
                                int shifted = mixed ^ mixed << 13;
                                int folded = shifted ^ shifted >>> 17;
                                scrambled[0] = folded ^ folded << 5;
                                return result;
                            }
                        }
                        // Default result when bit 0x20 is set or neither property check matched,
                        // with slot 1 left equal to value.
                        result = new Object[4];
                        int[] original = (int[]) (result[0] = new int[1]);
                        int[] adjusted = (int[]) (result[1] = new int[1]);
                        int[] scrambled = (int[]) (result[3] = new int[1]);
                        original[0] = value;
                        adjusted[0] = value;
                        result[2] = null;
                        int inverted = ~value;
                        int masked = ~(0x3b8e61c | inverted);
                        int mixed = IntMixer.mix(masked | 0x7624ea86, 764,
                                (~(inverted | 0x759c0c9a) | 0x220e204) * -1528 + ((masked | 0x759c0c9a) * 764 - 1715964138), seed);
                        int shifted = mixed ^ mixed << 13;
                        int folded = shifted ^ shifted >>> 17;
                        scrambled[0] = folded ^ folded << 5;
                        return result;
                    }
                    // Failures from the set lookup or its invocation arrive here, and the cause is
                    // rethrown when present.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            }
            // Reached by the null-context path and by the bit-2 path.
            return result;
        } catch (Throwable thrown) {
            throw TokenException.sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause. It never
     * returns. The RuntimeException return type lets callers write throw sneakyThrow(...), which
     * satisfies flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
