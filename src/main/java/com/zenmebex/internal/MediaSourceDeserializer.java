/*
 * Turns a JSON object into one of three models, returned as a MediaSource, for Gson. deserialize
 * hands off to readMediaSource, which reads a type string from the object, matches it by hash and
 * equals, and calls readAnalysisModel, readSessionModel or readLivenessRecord. Each reader fetches
 * its fields by key through the supplied JsonDeserializationContext, throws JsonParseException
 * when a required field is absent, and replaces an absent map with an empty one. Every JSON key
 * and error message is produced at run time by decodeChars or fillDecoded, which call helper
 * methods found through ReflectionCache and share the static tables and counters set in the static
 * initializer.
 */
package com.zenmebex.internal;

import com.google.gson.reflect.TypeToken;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenmebex.liveness.sdk.core.model.LivenessRecord;
import com.zenmebex.liveness.sdk.core.model.MediaSource;
import com.zenmebex.liveness.sdk.core.model.MediaStatus;
import com.zenmebex.liveness.sdk.core.model.SessionInfo;
import com.zenmebex.liveness.sdk.core.model.SessionModel;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import app.security.StringDecryptor;

import kotlin.collections.MapsKt;

import com.google.gson.JsonParseException;

/**
 * Implements Gson's raw JsonDeserializer, so deserialize is declared to return Object. All state
 * is static, so every instance shares the same tables and counters.
 */
public final class MediaSourceDeserializer implements JsonDeserializer {

    /**
     * Source of step values for decodeString. initTables sets it, and decodeString reads it only
     * after writing the first output byte.
     */
    private static byte[] byteTable = null;

    private static int tableOffset;

    /**
     * stateIndex and stateStep, like opIndex and opStep below, are counters kept in 0..127 by the
     * % 128 updates spread through the methods. Several branches are picked by the parity of a
     * counter plus a constant.
     */
    private static int stateIndex;

    private static int stateStep;

    /**
     * opIndex and opStep are read and written by deserialize, readMediaSource and the model
     * readers, so a call on any instance changes the branches that later calls take.
     */
    private static int opIndex;

    private static int opStep;

    /**
     * Passed to every per-character call in decodeChars, and also, XORed with a constant, to
     * CharCipherState.prepare.
     */
    private static long seed;
    /**
     * Read by fillDecoded at positions offset through offset + length - 1, one char for each
     * output character.
     */
    private static char[] charTable;
    /**
     * Passed unchanged as the third argument of fillDecoded's per-character decode call.
     */
    private static long key;
    static {
        // initTables fills byteTable and tableOffset first. The remaining assignments set the
        // starting counters, seed, charTable and key that the decode methods read.
        initTables();
        opStep = 1;
        stateIndex = 0;
        stateStep = 1;
        opIndex = 0;
        seed = 8454680283864399915L;
        charTable = new char[]{};
        key = -1902750357161520608L;
    }

    // Builds a string from the byte table, each byte being the running sum of table entries.
    private static String decodeString(byte countKey, byte valueKey, byte indexKey) {
        // Copied to a local so that the null check below and the reads in the loop see the same
        // array.
        byte[] table = byteTable;
        int value = 98 - valueKey * 26;
        int index = indexKey * 3 + 4;
        int scaled = countKey * 4;
        // The output length is 1 - 4 * countKey. countKey 0 gives one byte and -1 gives five. Any
        // positive countKey gives a negative size and a NegativeArraySizeException.
        byte[] newBytes = new byte[1 - scaled];
        // last is the final output index, length - 1, and reaching it ends the loop.
        int last = 0 - scaled;
        int newIndex = -1;
        if (table == null) {
            value = index++ + last;
        }
        // Each pass writes the running value, stops once the last index is filled, and otherwise
        // adds the next table byte. With countKey 0 the loop returns on its first pass without
        // touching the table, and that is how every call in this class uses it.
        while (true) {
            newIndex++;
            newBytes[newIndex] = (byte) value;
            if (newIndex == last) {
                // The (bytes, hibyte) String constructor maps each byte b to the char (b & 0xff)
                // with a zero high byte, so no charset is involved.
                return new String(newBytes, 0);
            }
            byte step = table[index];
            index++;
            // value is an int, and the cast at the write keeps only its low byte, so sums larger
            // than a byte wrap in the output.
            value += step;
        }
    }

    // Decodes an encoded string through reflectively resolved helper methods; the result goes to result[0].
    private static void decodeChars(String string, int variant, Object[] result) {
        try {
            int counter = stateIndex;
            int next = counter + 63;
            stateStep = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            Object source;
            if (string != null) {
                counter += 73;
                stateStep = counter % 128;
                if (counter % 2 == 0) {
                    source = string.toCharArray();
                    int trap = 84 / 0;
                } else {
                    source = string.toCharArray();
                }
            } else {
                source = string;
            }
            char[] newChars = (char[]) source;
            // s carries the loop position and the output offset. It is also the argument handed to
            // the step method, and that call is what moves s.index on.
            CharCipherState s = new CharCipherState();
            // prepare receives a seed-derived value, the input chars and the variant. It returns
            // the working array, which is then decoded in place.
            char[] mediaSet = CharCipherState.prepare(MediaSourceDeserializer.seed ^ 0xa63ad900de98edcL, newChars, variant);
            // Decoding starts at index 4. The first four entries are only read, as partners
            // combined with each later entry, and they are dropped from the result.
            s.index = 4;
            while (true) {
                int count = s.index;
                if (count >= mediaSet.length) {
                    break;
                }
                stateIndex = (stateStep + 17) % 128;
                // offset is the position within the output, so the char at index 4 has offset 0
                // and the char at index 9 has offset 5.
                int offset = s.offset = count - 4;
                // Each char is XORed with one of the first four entries, chosen by count % 4.
                // Index 4 pairs with 0, index 5 with 1, and index 8 with 0 again.
                long l = mediaSet[count] ^ mediaSet[count % 4];
                long position = offset;
                long currentSeed = MediaSourceDeserializer.seed;
                Throwable error;
                step: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = currentSeed;
                        args[1] = position;
                        args[0] = l;
                        // The per-character method is fetched from ReflectionCache by its id. It
                        // is resolved only when the cache returns null, using values taken from
                        // platform calls at that moment.
                        Object retValue = ReflectionCache.lookup(-8072038);
                        if (retValue == null) {
                            char mask = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                            int pidPart = (android.os.Process.myPid() >> 22) + 40;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            int timePart = 120 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                            String methodName = StringDecryptor.getDecryptedString("");
                            retValue = ReflectionCache.resolve(mask, pidPart, timePart, 1092381155, false, methodName,
                                    new Class[]{long.class, long.class, long.class});
                        }
                        // Invoked with a null receiver, so the resolved method is static. It takes
                        // the combined char, the offset and the seed as longs and returns a
                        // Character that is unboxed here.
                        charValue = (Character) ((Method) retValue).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break step;
                    }
                    // The decoded char replaces the input at the same index, so the finished array
                    // holds output from index 4 onward.
                    mediaSet[count] = charValue;
                    try {
                        Object[] objArr = new Object[2];
                        objArr[1] = s;
                        objArr[0] = s;
                        // Nothing in the loop itself changes s.index, so the loop ends only
                        // because this step call advances it. Both argument slots hold the same
                        // state object.
                        Object obj9 = ReflectionCache.lookup(-793192892);
                        if (obj9 == null) {
                            char mask = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                            int modePart = View.MeasureSpec.getMode(0) + 39;
                            float maxVolume = AudioTrack.getMaxVolume();
                            int volumePart = 2515 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                            byte zero = (byte) 0;
                            byte one = (byte) (zero + 1);
                            obj9 = ReflectionCache.resolve(mask, modePart, volumePart, 1847618365, false,
                                    decodeString(zero, one, (byte) (one - 1)), new Class[]{Object.class, Object.class});
                        }
                        ((Method) obj9).invoke(null, objArr);
                        // A successful step restarts the loop at the updated index. Only failures
                        // fall through to the error handling below.
                        continue;
                    } catch (Throwable thrown) {
                        error = thrown;
                    }
                }
                // Method.invoke wraps a failure of the invoked method in
                // InvocationTargetException. Its cause is thrown when present, so callers see the
                // original error.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // The four leading key chars are skipped, so an array of exactly four chars yields an
            // empty string.
            result[0] = new String(mediaSet, 4, mediaSet.length - 4);
        } catch (Throwable thrown) {
            // Checked throwables from reflection leave through rethrow without being declared.
            throw rethrow(thrown);
        }
    }

    // Decodes length chars of the char table from offset through reflectively resolved helpers; the result goes to result[0].
    private static void fillDecoded(int length, char mask, int offset, Object[] result) {
        try {
            // The index lives in a ValueHolder rather than a local so that the reflective step
            // method, which receives the holder, can advance it. Neither loop increments it
            // directly.
            ValueHolder loopIndex = new ValueHolder();
            // Holds the first-pass results, one long code per output char. A negative length fails
            // here with NegativeArraySizeException, while a length of zero returns an empty
            // string.
            long[] codes = new long[length];
            loopIndex.value = 0;
            Throwable error;
            while (true) {
                int index = loopIndex.value;
                // Fetched on every pass. It is used only as input to the platform calls whose
                // results feed ReflectionCache.resolve.
                String decryptedString = StringDecryptor.getDecryptedString("");
                // Once the first pass has covered all length entries, control turns to the second
                // pass, which converts the stored codes to chars.
                if (index >= length) {
                    char[] chars = new char[length];
                    // The shared index is reset to 0 so that the second pass reuses the same
                    // holder and step method.
                    loopIndex.value = 0;
                    while (true) {
                        int charIndex = loopIndex.value;
                        if (charIndex >= length) {
                            result[0] = new String(chars);
                            return;
                        }
                        stateIndex = (stateStep + 71) % 128;
                        // The cast keeps the low 16 bits of the code, so a code of 65601 becomes
                        // the char value 65.
                        chars[charIndex] = (char) (int) codes[charIndex];
                        try {
                            Object[] stepArgs = new Object[2];
                            stepArgs[1] = loopIndex;
                            stepArgs[0] = loopIndex;
                            Object stepMethod = ReflectionCache.lookup(2001144780);
                            if (stepMethod == null) {
                                char stepMask = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                int indexPart = 58 - TextUtils.indexOf(decryptedString, decryptedString);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                stepMethod = ReflectionCache.resolve(stepMask, indexPart,
                                        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 6649,
                                        -908085579, false, StringDecryptor.getDecryptedString(""),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) stepMethod).invoke(null, stepArgs);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break;
                        }
                    }
                    // Reached only when a step call failed inside the second pass, because the
                    // successful path returns above.
                    break;
                }
                stateIndex = (stateStep + 121) % 128;
                // Reads the char at offset + index. For example, offset 10 with length 3 reads
                // charTable[10] through charTable[12].
                char tableChar = MediaSourceDeserializer.charTable[offset + index];
                long tableValue;
                try {
                    // The char is widened to int for the single-int helper, which returns a Long.
                    Object[] charArgs = {(int) tableChar};
                    Object charMethod = ReflectionCache.lookup(1445641350);
                    if (charMethod == null) {
                        charMethod = ReflectionCache.resolve((char) View.resolveSizeAndState(0, 0, 0),
                                41 - (ViewConfiguration.getJumpTapTimeout() >> 16), 399 - View.MeasureSpec.getSize(0),
                                -390987265, false, StringDecryptor.getDecryptedString(""),
                                new Class[]{int.class});
                    }
                    tableValue = (Long) ((Method) charMethod).invoke(null, charArgs);
                } catch (Throwable thrown) {
                    error = thrown;
                    break;
                }
                long position = loopIndex.value;
                long currentKey = MediaSourceDeserializer.key;
                long decodedValue;
                try {
                    // The arguments are, in order: the value from the char helper, the output
                    // index as a long, the static key, and the mask widened to int. This matches
                    // the parameter types given to resolve.
                    Object[] decodeArgs = new Object[4];
                    decodeArgs[3] = (int) mask;
                    decodeArgs[2] = currentKey;
                    decodeArgs[1] = position;
                    decodeArgs[0] = tableValue;
                    Object decodeMethod = ReflectionCache.lookup(862405878);
                    if (decodeMethod == null) {
                        byte zero = (byte) 0;
                        decodeMethod = ReflectionCache.resolve((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                TextUtils.getOffsetBefore(decryptedString, 0) + 38,
                                android.os.Process.getGidForName(decryptedString) + 1181, -1912604273, false,
                                decodeString(zero, zero, zero),
                                new Class[]{long.class, long.class, long.class, int.class});
                    }
                    decodedValue = (Long) ((Method) decodeMethod).invoke(null, decodeArgs);
                } catch (Throwable thrown) {
                    error = thrown;
                    break;
                }
                // Stored unconverted, so the narrowing to char happens in the second pass.
                codes[index] = decodedValue;
                // As in decodeChars, this step call is what moves loopIndex.value forward. Both
                // step calls in this method use the same cache id.
                try {
                    Object[] stepArgs = new Object[2];
                    stepArgs[1] = loopIndex;
                    stepArgs[0] = loopIndex;
                    Object stepMethod = ReflectionCache.lookup(2001144780);
                    if (stepMethod == null) {
                        char stepMask = (char) (ImageFormat.getBitsPerPixel(0) + 1);
                        float maxVolume = AudioTrack.getMaxVolume();
                        stepMethod = ReflectionCache.resolve(stepMask,
                                59 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (ViewConfiguration.getTouchSlop() >> 8) + 6649, -908085579, false,
                                StringDecryptor.getDecryptedString(""), new Class[]{Object.class, Object.class});
                    }
                    ((Method) stepMethod).invoke(null, stepArgs);
                    continue;
                } catch (Throwable thrown) {
                    error = thrown;
                }
                // Any failure in the first pass lands here and leaves the loop for the error
                // handling below.
                break;
            }
            // Unwraps InvocationTargetException as decodeChars does. rethrow then lets the checked
            // throwable leave without a throws clause.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads a SessionInfo field by field, decoding each key just before use. The media status, the
     * first string and the string list are required and are checked in that order; each absence
     * throws a JsonParseException with its own decoded message. The other fields may be null,
     * except the map, which is replaced by an empty map when absent.
     */
    private static SessionInfo readAnalysisModel(JsonDeserializationContext context, JsonObject json) {
        String decryptedString = StringDecryptor.getDecryptedString("");
        MediaStatus mediaStatus;
        // With a null context no field is read, so mediaStatus stays null and the method ends in
        // the exception at its end.
        if (context != null) {
            int length = KeyEvent.normalizeMetaState(0) + 3;
            char mask = (char) (TextUtils.lastIndexOf(decryptedString, '0') + 1);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int offset = 38 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
            Object[] decoded = new Object[1];
            fillDecoded(length, mask, offset, decoded);
            // json.get returns null for a missing key, and Gson's context turns a null element
            // into null, so a missing key behaves like an absent value.
            JsonElement element = json.get(((String) decoded[0]).intern());
            mediaStatus = (MediaStatus) context.deserialize(element, MediaStatus.class);
        } else {
            mediaStatus = null;
        }
        // The nesting mirrors the required fields. The success path runs only when all three
        // checks pass, and the throw after each block reports which check failed, innermost first.
        if (mediaStatus != null) {
            String firstValue;
            if (context != null) {
                int length = 11 - (ViewConfiguration.getTouchSlop() >> 8);
                char mask = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 8076);
                float pointLength = PointF.length(0.0F, 0.0F);
                int offset = 242 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                Object[] decoded = new Object[1];
                fillDecoded(length, mask, offset, decoded);
                JsonElement element = json.get(((String) decoded[0]).intern());
                firstValue = (String) context.deserialize(element, String.class);
            } else {
                firstValue = null;
            }
            if (firstValue != null) {
                List listValue;
                if (context != null) {
                    opStep = (opIndex + 37) % 128;
                    int length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 14;
                    char mask = (char) (27547 - (ViewConfiguration.getEdgeSlop() >> 16));
                    int offset = Color.red(0) + 101;
                    Object[] decoded = new Object[1];
                    fillDecoded(length, mask, offset, decoded);
                    JsonElement element = json.get(((String) decoded[0]).intern());
                    // TypeToken.getParameterized builds List<String> at run time, because a class
                    // literal cannot carry the element type.
                    Type listType = TypeToken.getParameterized(List.class, String.class).getType();
                    listValue = (List) context.deserialize(element, listType);
                    opStep = (opIndex + 57) % 128;
                } else {
                    listValue = null;
                }
                if (listValue != null) {
                    String secondValue;
                    if (context != null) {
                        opIndex = (opStep + 15) % 128;
                        int length = 4 - (KeyEvent.getMaxKeyCode() >> 16);
                        char mask = (char) (16044 - View.MeasureSpec.makeMeasureSpec(0, 0));
                        int offset = 97 - Color.argb(0, 0, 0, 0);
                        Object[] decoded = new Object[1];
                        fillDecoded(length, mask, offset, decoded);
                        JsonElement element = json.get(((String) decoded[0]).intern());
                        secondValue = (String) context.deserialize(element, String.class);
                    } else {
                        secondValue = null;
                    }
                    Map mapValue;
                    if (context != null) {
                        int variant = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1;
                        Object[] decoded = new Object[1];
                        decodeChars("", variant, decoded);
                        JsonElement element = json.get(((String) decoded[0]).intern());
                        Type mapType = TypeToken.getParameterized(Map.class, String.class, String.class).getType();
                        mapValue = (Map) context.deserialize(element, mapType);
                    } else {
                        mapValue = null;
                    }
                    // An absent map becomes MapsKt.emptyMap(), so SessionInfo is given an empty
                    // map rather than null.
                    if (mapValue == null) {
                        int next = opIndex + 99;
                        opStep = next % 128;
                        if (next % 2 == 0) {
                            mapValue = MapsKt.emptyMap();
                            int trap = 95 / 0;
                        } else {
                            mapValue = MapsKt.emptyMap();
                        }
                    }
                    String thirdValue;
                    if (context != null) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int length = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 7;
                        char mask = (char) (TextUtils.indexOf(decryptedString, '0', 0, 0) + 1);
                        int offset = 115 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        Object[] decoded = new Object[1];
                        fillDecoded(length, mask, offset, decoded);
                        JsonElement element = json.get(((String) decoded[0]).intern());
                        thirdValue = (String) context.deserialize(element, String.class);
                    } else {
                        thirdValue = null;
                    }
                    Long longValue;
                    if (context != null) {
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int length = 4 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                        char mask = (char) (19902 - View.combineMeasuredStates(0, 0));
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int offset = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 122;
                        Object[] decoded = new Object[1];
                        fillDecoded(length, mask, offset, decoded);
                        JsonElement element = json.get(((String) decoded[0]).intern());
                        // Deserialized as long.class but held as a boxed Long. A missing key gives
                        // null here, not zero.
                        longValue = (Long) context.deserialize(element, long.class);
                    } else {
                        longValue = null;
                    }
                    String fourthValue;
                    if (context != null) {
                        int length = 17 - View.getDefaultSize(0, 0);
                        char mask = (char) (TextUtils.lastIndexOf(decryptedString, '0') + 2660);
                        int offset = View.resolveSizeAndState(0, 0, 0) + 126;
                        Object[] decoded = new Object[1];
                        fillDecoded(length, mask, offset, decoded);
                        JsonElement element = json.get(((String) decoded[0]).intern());
                        fourthValue = (String) context.deserialize(element, String.class);
                    } else {
                        fourthValue = null;
                    }
                    // The arguments do not follow the read order: the long is passed before the
                    // map, and the last string read goes last.
                    return new SessionInfo(mediaStatus, firstValue, listValue, secondValue, thirdValue, longValue, mapValue, fourthValue);
                }
                // Reached when the string list is absent.
                int variant = 1 - View.combineMeasuredStates(0, 0);
                Object[] decoded = new Object[1];
                decodeChars("", variant, decoded);
                throw new JsonParseException(((String) decoded[0]).intern());
            }
            // Reached when the first string is absent.
            int length = Color.green(0) + 46;
            float maxVolume = AudioTrack.getMaxVolume();
            char mask = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
            int offset = (ViewConfiguration.getPressedStateDuration() >> 16) + 253;
            Object[] decoded = new Object[1];
            fillDecoded(length, mask, offset, decoded);
            throw new JsonParseException(((String) decoded[0]).intern());
        }
        // Reached when the media status is absent, which includes every call with a null context.
        int variant = 49 - AndroidCharacter.getMirror('0');
        Object[] decoded = new Object[1];
        decodeChars("", variant, decoded);
        throw new JsonParseException(((String) decoded[0]).intern());
    }

    /**
     * Reads a SessionModel with the same required trio as readAnalysisModel: media status, first
     * string and string list, checked in that order with a JsonParseException for each. Only the
     * map is optional. The model's last argument is an empty list rather than anything read from
     * the JSON.
     */
    private static SessionModel readSessionModel(JsonDeserializationContext context, JsonObject json) {
        Object keyChars2 = SessionModel.charTable;
        // Starts as null, so it stays null when the context is null and the optional map is never
        // read.
        Map mapValue = null;
        MediaStatus mediaStatus;
        if (context != null) {
            int length = ExpandableListView.getPackedPositionGroup(0L) + 3;
            char mask = (char) Drawable.resolveOpacity(0, 0);
            int offset = 37 - Color.alpha(0);
            Object[] decoded = new Object[1];
            fillDecoded(length, mask, offset, decoded);
            JsonElement element = json.get(((String) decoded[0]).intern());
            mediaStatus = (MediaStatus) context.deserialize(element, MediaStatus.class);
        } else {
            mediaStatus = null;
        }
        if (mediaStatus != null) {
            String firstValue;
            if (context != null) {
                int variant = 1 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                Object[] decoded = new Object[1];
                decodeChars("", variant, decoded);
                JsonElement element = json.get(((String) decoded[0]).intern());
                firstValue = (String) context.deserialize(element, String.class);
            } else {
                firstValue = null;
            }
            if (firstValue != null) {
                List listValue;
                if (context != null) {
                    int length = TextUtils.getTrimmedLength(StringDecryptor.getDecryptedString("")) + 14;
                    char mask = (char) (27547 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                    int offset = 101 - (ViewConfiguration.getLongPressTimeout() >> 16);
                    Object[] decoded = new Object[1];
                    fillDecoded(length, mask, offset, decoded);
                    JsonElement element = json.get(((String) decoded[0]).intern());
                    Type listType = TypeToken.getParameterized(List.class, String.class).getType();
                    listValue = (List) context.deserialize(element, listType);
                } else {
                    listValue = null;
                }
                if (listValue != null) {
                    if (context != null) {
                        int variant = AndroidCharacter.getMirror('0') - 47;
                        Object[] decoded = new Object[1];
                        decodeChars("", variant, decoded);
                        JsonElement element = json.get(((String) decoded[0]).intern());
                        Type mapType = TypeToken.getParameterized(Map.class, String.class, String.class).getType();
                        mapValue = (Map) context.deserialize(element, mapType);
                    }
                    // An absent map is replaced by an empty map, as in the other readers.
                    Map mapOrDefault = mapValue == null ? MapsKt.emptyMap() : mapValue;
                    return new SessionModel(mediaStatus, firstValue, listValue, mapOrDefault, java.util.Collections.emptyList());
                }
                // Reached when the string list is absent.
                int length = View.resolveSize(0, 0) + 55;
                char mask = (char) (14941 - View.resolveSizeAndState(0, 0, 0));
                int offset = (KeyEvent.getMaxKeyCode() >> 16) + 187;
                Object[] decoded = new Object[1];
                fillDecoded(length, mask, offset, decoded);
                throw new JsonParseException(((String) decoded[0]).intern());
            }
            // Reached when the first string is absent.
            int variant = 1 - Gravity.getAbsoluteGravity(0, 0);
            Object[] decoded = new Object[1];
            decodeChars("", variant, decoded);
            throw new JsonParseException(((String) decoded[0]).intern());
        }
        // Reached when the media status is absent, including every call with a null context.
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int length = 44 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        char mask = (char) View.resolveSizeAndState(0, 0, 0);
        int offset = (ViewConfiguration.getTapTimeout() >> 16) + 143;
        Object[] decoded = new Object[1];
        fillDecoded(length, mask, offset, decoded);
        throw new JsonParseException(((String) decoded[0]).intern());
    }

    /**
     * This method is public, so a later call resets byteTable and tableOffset for every instance.
     * The static initializer calls it before setting the other fields.
     */
    public static void initTables() {
        byteTable = new byte[]{};
        tableOffset = 66;
    }

    /**
     * Reads a LivenessRecord. The media status and the first string are required before anything
     * else is read. Then come three optional strings, the required string list, an optional map,
     * two more strings and a long. A missing required field throws JsonParseException with a
     * decoded message chosen by the field that failed.
     */
    private static LivenessRecord readLivenessRecord(JsonDeserializationContext context, JsonObject json) {
        String decryptedString = StringDecryptor.getDecryptedString("");
        MediaStatus mediaStatus;
        if (context != null) {
            int length = 2 - TextUtils.lastIndexOf(decryptedString, '0', 0);
            char mask = (char) KeyEvent.keyCodeFromString(decryptedString);
            int offset = 37 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] decoded = new Object[1];
            fillDecoded(length, mask, offset, decoded);
            JsonElement element = json.get(((String) decoded[0]).intern());
            mediaStatus = (MediaStatus) context.deserialize(element, MediaStatus.class);
        } else {
            mediaStatus = null;
        }
        if (mediaStatus != null) {
            String firstValue;
            if (context != null) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int length = 10 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                char mask = (char) ExpandableListView.getPackedPositionType(0L);
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int offset = 76 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                Object[] decoded = new Object[1];
                fillDecoded(length, mask, offset, decoded);
                JsonElement element = json.get(((String) decoded[0]).intern());
                firstValue = (String) context.deserialize(element, String.class);
            } else {
                firstValue = null;
            }
            // Unlike the other readers, this one reads its three optional strings before the list
            // check. Their values are discarded if the list turns out to be absent.
            if (firstValue != null) {
                String secondValue;
                if (context != null) {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 11;
                    char mask = (char) (TextUtils.lastIndexOf(decryptedString, '0', 0, 0) + 1);
                    int offset = 85 - TextUtils.getOffsetBefore(decryptedString, 0);
                    Object[] decoded = new Object[1];
                    fillDecoded(length, mask, offset, decoded);
                    JsonElement element = json.get(((String) decoded[0]).intern());
                    secondValue = (String) context.deserialize(element, String.class);
                } else {
                    secondValue = null;
                }
                String thirdValue;
                if (context != null) {
                    int variant = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1;
                    Object[] decoded = new Object[1];
                    decodeChars("", variant, decoded);
                    JsonElement element = json.get(((String) decoded[0]).intern());
                    thirdValue = (String) context.deserialize(element, String.class);
                } else {
                    thirdValue = null;
                }
                String fourthValue;
                if (context != null) {
                    int length = TextUtils.getTrimmedLength(decryptedString) + 4;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    char mask = (char) (16045 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                    int offset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 97;
                    Object[] decoded = new Object[1];
                    fillDecoded(length, mask, offset, decoded);
                    JsonElement element = json.get(((String) decoded[0]).intern());
                    fourthValue = (String) context.deserialize(element, String.class);
                } else {
                    fourthValue = null;
                }
                List listValue;
                if (context != null) {
                    int length = 14 - View.getDefaultSize(0, 0);
                    float minVolume = AudioTrack.getMinVolume();
                    char mask = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 27547);
                    int offset = (ViewConfiguration.getScrollBarSize() >> 8) + 101;
                    Object[] decoded = new Object[1];
                    fillDecoded(length, mask, offset, decoded);
                    JsonElement element = json.get(((String) decoded[0]).intern());
                    Type listType = TypeToken.getParameterized(List.class, String.class).getType();
                    listValue = (List) context.deserialize(element, listType);
                } else {
                    listValue = null;
                }
                // The list is the last required field. Everything read after it may be null except
                // the map.
                if (listValue != null) {
                    Map mapValue;
                    if (context != null) {
                        int variant = ExpandableListView.getPackedPositionGroup(0L) + 1;
                        Object[] decoded = new Object[1];
                        decodeChars("", variant, decoded);
                        JsonElement element = json.get(((String) decoded[0]).intern());
                        Type mapType = TypeToken.getParameterized(Map.class, String.class, String.class).getType();
                        mapValue = (Map) context.deserialize(element, mapType);
                    } else {
                        mapValue = null;
                    }
                    // A missing map is replaced by an empty map, so the constructor gets an empty
                    // map instead of null.
                    if (mapValue == null) {
                        int next = opIndex + 39;
                        opStep = next % 128;
                        if (next % 2 == 0) {
                            MapsKt.emptyMap();
                            throw null;
                        }
                        mapValue = MapsKt.emptyMap();
                    }
                    String fifthValue;
                    if (context != null) {
                        int length = TextUtils.getOffsetBefore(decryptedString, 0) + 8;
                        float minVolume = AudioTrack.getMinVolume();
                        char mask = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int offset = 116 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                        Object[] decoded = new Object[1];
                        fillDecoded(length, mask, offset, decoded);
                        JsonElement element = json.get(((String) decoded[0]).intern());
                        fifthValue = (String) context.deserialize(element, String.class);
                    } else {
                        fifthValue = null;
                    }
                    Long longValue;
                    if (context != null) {
                        int length = (ViewConfiguration.getTouchSlop() >> 8) + 3;
                        char mask = (char) (19902 - View.MeasureSpec.getMode(0));
                        int offset = (android.os.Process.myPid() >> 22) + 123;
                        Object[] decoded = new Object[1];
                        fillDecoded(length, mask, offset, decoded);
                        JsonElement element = json.get(((String) decoded[0]).intern());
                        longValue = (Long) context.deserialize(element, long.class);
                    } else {
                        longValue = null;
                    }
                    String sixthValue;
                    if (context != null) {
                        float minVolume = AudioTrack.getMinVolume();
                        int length = 17 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        char mask = (char) (2658 - TextUtils.indexOf(decryptedString, '0', 0, 0));
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int offset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 125;
                        Object[] decoded = new Object[1];
                        fillDecoded(length, mask, offset, decoded);
                        JsonElement element = json.get(((String) decoded[0]).intern());
                        sixthValue = (String) context.deserialize(element, String.class);
                    } else {
                        opStep = (opIndex + 15) % 128;
                        sixthValue = null;
                    }
                    // The argument order differs from the read order. The last string read comes
                    // fifth, before the list; the long and the map come near the end, followed by
                    // an empty list.
                    return new LivenessRecord(mediaStatus, firstValue, secondValue, thirdValue, sixthValue, listValue, fourthValue, fifthValue, longValue, mapValue, java.util.Collections.emptyList());
                }
                // Reached when the string list is absent.
                int variant = -ExpandableListView.getPackedPositionChild(0L);
                Object[] decoded = new Object[1];
                decodeChars("", variant, decoded);
                throw new JsonParseException(((String) decoded[0]).intern());
            }
            // Reached when the first string is absent.
            int variant = (android.os.Process.myTid() >> 22) + 1;
            Object[] decoded = new Object[1];
            decodeChars("", variant, decoded);
            throw new JsonParseException(((String) decoded[0]).intern());
        }
        // Reached when the media status is absent, including every call with a null context.
        int length = 36 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        char mask = (char) (55327 - (ViewConfiguration.getEdgeSlop() >> 16));
        int offset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 40;
        Object[] decoded = new Object[1];
        fillDecoded(length, mask, offset, decoded);
        throw new JsonParseException(((String) decoded[0]).intern());
    }

    // Reads the type field and picks the model by its hash, confirmed with equals.
    private static MediaSource readMediaSource(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        // Anything other than a JsonObject, including null and JsonNull, skips straight to the
        // JsonParseException at the end of the method.
        if (jsonElement instanceof JsonObject) {
            int next = opIndex + 5;
            opStep = next % 128;
            int parity = next % 2;
            // Used only in the calls that compute lengths, masks and offsets for fillDecoded.
            String decryptedString = StringDecryptor.getDecryptedString("");
            typeCheck: {
                String typeName;
                // Both parity branches read the type string with the same steps. Only the variant
                // passed to decodeChars is computed differently.
                if (parity == 0) {
                    JsonObject json = (JsonObject) jsonElement;
                    int variant = ViewConfiguration.getTouchSlop() >> 25;
                    Object[] decoded = new Object[1];
                    decodeChars("", variant, decoded);
                    // The type key must be present, because json.get returns null for a missing
                    // key and getAsString is called on the result directly.
                    typeName = json.get(((String) decoded[0]).intern()).getAsString();
                    // A null type name leaves the labelled block and ends in the unknown-type
                    // exception.
                    if (typeName == null) {
                        break typeCheck;
                    }
                } else {
                    JsonObject json = (JsonObject) jsonElement;
                    int variant = (ViewConfiguration.getTouchSlop() >> 8) + 1;
                    Object[] decoded = new Object[1];
                    decodeChars("", variant, decoded);
                    typeName = json.get(((String) decoded[0]).intern()).getAsString();
                    if (typeName == null) {
                        break typeCheck;
                    }
                }
                opIndex = (opStep + 3) % 128;
                // A hash match alone is not enough. If the equals check against the decoded name
                // fails, control falls through to the unknown-type exception, as it does for any
                // other hash.
                int hashCode = typeName.hashCode();
                MediaSource result;
                if (hashCode != 3529466) {
                    if (hashCode != 106642994) {
                        if (hashCode == 112202875) {
                            int variant = 1 - (android.os.Process.myPid() >> 22);
                            Object[] decoded = new Object[1];
                            decodeChars("", variant, decoded);
                            if (typeName.equals(((String) decoded[0]).intern())) {
                                result = readLivenessRecord(context, (JsonObject) jsonElement);
                                return result;
                            }
                        }
                    } else {
                        int length = 5 - (ViewConfiguration.getPressedStateDuration() >> 16);
                        float maxVolume = AudioTrack.getMaxVolume();
                        char mask = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 22699);
                        int offset = -1 - MotionEvent.axisFromString(decryptedString);
                        Object[] decoded = new Object[1];
                        fillDecoded(length, mask, offset, decoded);
                        if (typeName.equals(((String) decoded[0]).intern())) {
                            result = readSessionModel(context, (JsonObject) jsonElement);
                            return result;
                        }
                    }
                } else {
                    int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 4;
                    char mask = (char) (TextUtils.lastIndexOf(decryptedString, '0') + 61350);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int offset = 6 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                    Object[] decoded = new Object[1];
                    fillDecoded(length, mask, offset, decoded);
                    if (typeName.equals(((String) decoded[0]).intern())) {
                        result = readAnalysisModel(context, (JsonObject) jsonElement);
                        return result;
                    }
                    opStep = (opIndex + 23) % 128;
                }
            }
            // Reached for a type name that matches none of the three models.
            int length = Gravity.getAbsoluteGravity(0, 0) + 28;
            char mask = (char) TextUtils.getTrimmedLength(decryptedString);
            int offset = TextUtils.getOffsetBefore(decryptedString, 0) + 9;
            Object[] decoded = new Object[1];
            fillDecoded(length, mask, offset, decoded);
            throw new JsonParseException(((String) decoded[0]).intern());
        }
        // Reached when the element is not a JSON object.
        int length = Color.argb(0, 0, 0, 0) + 28;
        char mask = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
        float minVolume = AudioTrack.getMinVolume();
        int offset = 9 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] decoded = new Object[1];
        fillDecoded(length, mask, offset, decoded);
        throw new JsonParseException(((String) decoded[0]).intern());
    }

    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        // Updates opIndex from opStep before delegating, so each call shifts the counters that
        // later parity checks read. The model is chosen from the JSON type field.
        int next = opStep + 17;
        opIndex = next % 128;
        if (next % 2 != 0) {
            readMediaSource(jsonElement, type, context);
            throw null;
        }
        return readMediaSource(jsonElement, type, context);
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Declared to return RuntimeException so that callers can write throw rethrow(x) and the
        // compiler treats that path as ending. The cast to T is unchecked and erased, so the
        // original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
