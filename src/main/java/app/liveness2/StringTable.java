/*
 * Fills three interned strings at class load, decodedName, decodedValue and decodedKind, from
 * eight decodeString calls; each call's key char and seed combine a constant with a platform call.
 * The other five results are interned and discarded. For each data char, decodeString uses
 * reflective methods from getIndex.AnalysisRequest to step a shared state object and mix key and
 * state chars. It then XORs the data char with the new key char and the masked key fields. The
 * static block sets keyBytes and the key fields before any decoding, and every failure is rethrown
 * unchecked.
 */
package app.liveness2;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.getIndex;
import com.zenmebex.internal.onStatusChange;

import java.lang.reflect.Method;

import app.security.StringDecryptor;

public final class StringTable {

    public static final String decodedName;
    public static final String decodedValue;
    public static final String decodedKind;
    /**
     * Read by decodeBytes to build method names when a lookup by id returns null.
     */
    public static byte[] keyBytes;
    /**
     * keyInt, keyLong and keyChar are set by initKeys and used only in decodeString's final XOR.
     */
    public static int keyInt;
    public static long keyLong;
    public static char keyChar;

    static {
        keyBytes = null;
        // Must run before the decodeString calls below, which read keyBytes and the key fields.
        initKeyBytes();
        initKeys();
        new StringTable();
        int firstSeed = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 87866181;
        char firstKey = (char) (8203
                - TextUtils.lastIndexOf(StringDecryptor.decrypt(""), '0', 0));
        Object[] firstResult = new Object[1];
        decodeString(firstKey, firstSeed, "",
                "", firstResult);
        ((String) firstResult[0]).intern();
        float length = PointF.length(0.0F, 0.0F);
        // Maps the value to its sign, -1, 0 or 1; the later sign ternaries work the same way.
        int secondSeed = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
        char secondKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        Object[] secondResult = new Object[1];
        decodeString(secondKey, secondSeed,
                "",
                "", secondResult);
        ((String) secondResult[0]).intern();
        int thirdSeed = Color.red(0);
        char thirdKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] thirdResult = new Object[1];
        decodeString(thirdKey, thirdSeed,
                "",
                "", thirdResult);
        decodedName = ((String) thirdResult[0]).intern();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int fourthSeed = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 992831985;
        char fourthKey = (char) Color.green(0);
        Object[] fourthResult = new Object[1];
        decodeString(fourthKey, fourthSeed,
                "",
                "", fourthResult);
        ((String) fourthResult[0]).intern();
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int fifthSeed = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) - 657127084;
        char fifthKey = (char) (35291 - (ViewConfiguration.getTouchSlop() >> 8));
        Object[] fifthResult = new Object[1];
        decodeString(fifthKey, fifthSeed,
                "",
                "", fifthResult);
        ((String) fifthResult[0]).intern();
        int sixthSeed = Gravity.getAbsoluteGravity(0, 0);
        char sixthKey = (char) (42745 - View.getDefaultSize(0, 0));
        Object[] sixthResult = new Object[1];
        decodeString(sixthKey, sixthSeed,
                "",
                "", sixthResult);
        ((String) sixthResult[0]).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int seventhSeed = -1757495378 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        long elapsedRealtimeAgain = SystemClock.elapsedRealtime();
        char seventhKey = (char) (60738 - (elapsedRealtimeAgain < 0L ? -1 : elapsedRealtimeAgain == 0L ? 0 : 1));
        Object[] seventhResult = new Object[1];
        decodeString(seventhKey, seventhSeed,
                "",
                "", seventhResult);
        decodedValue = ((String) seventhResult[0]).intern();
        int eighthSeed = KeyEvent.normalizeMetaState(0);
        char eighthKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 681);
        Object[] eighthResult = new Object[1];
        decodeString(eighthKey, eighthSeed,
                "",
                "", eighthResult);
        decodedKind = ((String) eighthResult[0]).intern();
    }

    private StringTable() {
    }

    // Builds a name from the key bytes, used to look up the reflective helpers below.
    public static String decodeBytes(byte length, byte offset, int base) {
        // Produces length*2+1 bytes. The first byte is 114 − base, and each later byte subtracts
        // the next table entry, starting at offset+5. For example, with length 1, offset 0 and
        // base 100, the bytes are 14, 14−t[5] and 14−t[5]−t[6].
        int index = offset + 4;
        int value = 114 - base;
        int end = length * 2;
        byte[] out = new byte[end + 1];
        byte[] table = keyBytes;
        int position;
        if (table == null) {
            value = index + -end;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            out[position] = (byte) value;
            int next = position + 1;
            if (position == end) {
                // This constructor sets each char's high byte to 0 and its low byte to the byte's
                // unsigned value, so each char is in 0..255.
                return new String(out, 0);
            }
            value += -table[index];
            position = next;
        }
    }

    public static void initKeys() {
        // Fixed key values. decodeString XORs each one with the same long mask before mixing it
        // into a char.
        keyLong = 4458683647027465223L;
        keyInt = -1610677762;
        keyChar = '\u01fe';
    }

    // Decodes data with the given key material and stores the result in out[0].
    public static void decodeString(char key, int seed, String data, String keyText, Object[] out) {
        try {
            String marker = StringDecryptor.decrypt("");
            // Works on copies, so the XOR into keyBuffer[0] and the add into stateBuffer[2] leave
            // the source arrays untouched.
            char[] keyChars = keyText.toCharArray();
            char[] stateChars = "".toCharArray();
            char[] dataChars = data.toCharArray();
            onStatusChange state = new onStatusChange();
            int keyLength = keyChars.length;
            char[] keyBuffer = new char[keyLength];
            int stateLength = stateChars.length;
            char[] stateBuffer = new char[stateLength];
            System.arraycopy(keyChars, 0, keyBuffer, 0, keyLength);
            System.arraycopy(stateChars, 0, stateBuffer, 0, stateLength);
            keyBuffer[0] ^= key;
            stateBuffer[2] += (char) seed;
            int dataLength = dataChars.length;
            char[] decoded = new char[dataLength];
            // getMediaSet serves as the position in the data; it is advanced only after a char has
            // been written.
            state.getMediaSet = 0;
            while (state.getMediaSet < dataLength) {
                Throwable failure;
                // Any reflective failure leaves this block with failure set, skipping the write
                // for this char, and goes to the unwrapping code below.
                failed: {
                    int firstIndex;
                    Object[] secondArgs;
                    Object secondMethod;
                    try {
                        Object[] firstArgs = {state};
                        // Tries the cached lookup by id first. Only on null does it fall back to a
                        // lookup by key, offset, id, name and parameter types.
                        Object firstMethod = getIndex.AnalysisRequest(539989520);
                        if (firstMethod == null) {
                            firstMethod = getIndex.AnalysisRequest((char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 43198),
                                    35 - Drawable.resolveOpacity(0, 0), 242 - KeyEvent.normalizeMetaState(0),
                                    -1632162967, false, StringDecryptor.decrypt(""),
                                    new Class[]{Object.class});
                        }
                        // This index selects the state char read for both mixing steps.
                        firstIndex = (Integer) ((Method) firstMethod).invoke(null, firstArgs);
                        secondArgs = new Object[]{state};
                        secondMethod = getIndex.AnalysisRequest(41683385);
                    } catch (Throwable caught) {
                        failure = caught;
                        break failed;
                    }
                    byte[] table = keyBytes;
                    int secondIndex;
                    try {
                        if (secondMethod == null) {
                            char lookupKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 47939);
                            int lookupOffset = TextUtils.indexOf(marker, marker) + 42;
                            int lookupId = View.combineMeasuredStates(0, 0) + 3524;
                            byte nameLength = table[2];
                            byte nameOffset = (byte) (nameLength - 1);
                            secondMethod = getIndex.AnalysisRequest(lookupKey, lookupOffset, lookupId, -1125862208, false,
                                    decodeBytes(nameLength, nameOffset, (byte) (nameOffset + 3)),
                                    new Class[]{Object.class});
                        }
                        secondIndex = (Integer) ((Method) secondMethod).invoke(null, secondArgs);
                    } catch (Throwable caught) {
                        failure = caught;
                        break failed;
                    }
                    // Takes the key char at position % 4, so key chars repeat every four positions
                    // and keyText needs at least four chars.
                    int scaledKey = keyBuffer[state.getMediaSet % 4] * 32718;
                    char stateChar = stateBuffer[firstIndex];
                    try {
                        Object[] args = new Object[3];
                        args[2] = (int) stateChar;
                        args[1] = scaledKey;
                        args[0] = state;
                        Object method = getIndex.AnalysisRequest(-1293735170);
                        if (method == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            char lookupKey = (char) (34362 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                            int lookupOffset = 43 - (byte) KeyEvent.getModifierMetaStateMask();
                            int lookupId = (ViewConfiguration.getLongPressTimeout() >> 16) + 1491;
                            byte nameLength = table[2];
                            byte nameOffset = (byte) (nameLength - 1);
                            String name = decodeBytes(nameLength, nameOffset, (byte) -nameOffset);
                            Class[] types = new Class[3];
                            types[0] = Object.class;
                            types[2] = types[1] = int.class;
                            method = getIndex.AnalysisRequest(lookupKey, lookupOffset, lookupId, 209426311, false, name, types);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable caught) {
                        failure = caught;
                        break failed;
                    }
                    int scaledNext = keyBuffer[secondIndex] * 32718;
                    char nextStateChar = stateBuffer[firstIndex];
                    char mixed;
                    try {
                        Object[] args = new Object[2];
                        args[1] = (int) nextStateChar;
                        args[0] = scaledNext;
                        Object method = getIndex.AnalysisRequest(812944297);
                        if (method == null) {
                            char lookupKey = (char) Color.argb(0, 0, 0, 0);
                            int lookupOffset = 39 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                            int lookupId = Color.alpha(0) + 652;
                            byte nameLength = table[2];
                            String name = decodeBytes(nameLength, (byte) (nameLength - 1), nameLength);
                            Class[] types = new Class[2];
                            types[1] = types[0] = int.class;
                            method = getIndex.AnalysisRequest(lookupKey, lookupOffset, lookupId, -1897122096, false, name, types);
                        }
                        // Returns the mixed char, which replaces the state char at secondIndex.
                        mixed = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable caught) {
                        failure = caught;
                        break failed;
                    }
                    stateBuffer[secondIndex] = mixed;
                    // Also replaces the key char at secondIndex, so later positions that read this
                    // slot see the updated value.
                    char nextKey = keyBuffer[secondIndex] = state.e1;
                    int position = state.getMediaSet;
                    // XORs the new key char, the data char and the three masked key fields, then
                    // casts to char, which keeps the low 16 bits.
                    decoded[position] = (char) (int) (nextKey ^ dataChars[position] ^ (keyLong ^ 0x96bc7569fff01feL)
                            ^ (int) (keyInt ^ 0x96bc7569fff01feL) ^ (char) (int) (keyChar ^ 0x96bc7569fff01feL));
                    state.getMediaSet = position + 1;
                    continue;
                }
                // Throws the cause of a reflective wrapper if there is one, so the caller sees the
                // exception from the invoked method itself.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // out[0] is set only after every data char has been decoded; on failure it is left
            // untouched.
            out[0] = new String(decoded);
        } catch (Throwable thrown) {
            // rethrow never returns, and writing throw here lets the compiler treat this path as
            // ending the method.
            throw rethrow(thrown);
        }
    }

    public static void initKeyBytes() {
        keyBytes = new byte[]{};
    }

    /**
     * The cast to T is erased at run time, so any throwable, checked ones included, is thrown
     * unchanged without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
