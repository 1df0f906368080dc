/*
 * Holds the mutable settings of one liveness session and answers queries about them. Values come
 * from the current ABFlags where present and otherwise fall back to fixed defaults or to
 * getOrientation checks. The constructor seeds portrait and landscape from getOrientation and
 * creates new UI state, history and flags objects. applyFlags later merges a new ABFlags set in,
 * notifies the SDK's status listener of the session mode and hands the flags to the PrefsStore.
 * setMaxValue and applyFlags build their strings through decodeInto, whose reflective helpers are
 * named by decodeString.
 */
package com.zenmebex.liveness.sdk.customization;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenmebex.internal.ABFlagsRecordSettings;
import com.zenmebex.internal.DecodeState;
import com.zenmebex.internal.FeatureConfig;
import com.zenmebex.internal.MethodRegistry;
import com.zenmebex.internal.PrefsStore;
import com.zenmebex.internal.SessionMode;
import com.zenmebex.internal.StatusListener;
import com.zenmebex.internal.getOrientation;
import com.zenmebex.liveness.sdk.core.model.IntegerPair;
import com.zenmebex.liveness.sdk.core.model.SessionResult;

import java.lang.reflect.Method;
import java.util.Locale;

import app.liveness2.LivenessSdk;
import app.security.StringDecryptor;
import events.EventDefaults;
import kotlin.Pair;

public final class SessionConfig {
    /**
     * Walked by decodeString; initKeyBytes assigns it in the static initializer.
     */
    public static byte[] keyBytes = null;
    /**
     * Counters shared by all instances and advanced by most accessors; each write is reduced
     * modulo 128, so values stay in 0..127.
     */
    public static int seed;
    public static int step;
    /**
     * Source table that decodeInto maps char by char before indexing into it.
     */
    public static final char[] charTable;
    /**
     * Argument of the helper that yields the shift decodeInto subtracts from every char.
     */
    public static final int tableKey;
    public static final boolean strictMode;
    /**
     * Only when this is true does decodeInto run its decode loop and fill holder[0].
     */
    public static final boolean decodeEnabled;
    /**
     * Replaced by applyFlags with the two ints from the model settings; null until flags carry
     * model settings.
     */
    public IntegerPair model;
    public Long startTime;
    public SessionResult result;
    public Locale locale;
    public boolean ready;
    public Integer minValue;
    /**
     * Set only through setMaxValue, whose accepting path admits 500 through 5000; null until then.
     */
    public Integer maxValue;
    /**
     * Receives the flags snapshot that applyFlags dispatches.
     */
    public final PrefsStore versionInfo;
    /**
     * Consulted at construction for portrait, and by isRecording when the flags leave recording
     * unset.
     */
    public final ABFlagsRecordSettings recordSettings;
    public SessionSettings uiState;
    public final StringDecoder history;
    /**
     * The constructor and applyFlags only store non-null values here, since applyFlags returns
     * early on null; getters such as getDefaultTimeout dereference it without a check.
     */
    public ABFlags flags;
    /**
     * Both defaults come from getOrientation at construction; applyFlags overrides either one only
     * when the flags set it.
     */
    public boolean portrait;
    public boolean landscape;
    /** Whether the session's media stay on the device (the network service's payloads say remote otherwise); nothing sets it. */
    public boolean localMode;
    /** How the network service retries an upload. */
    public final ConnectionSettings connectionSettings = new ConnectionSettings();
    /** Whether the video recorder feeds its encoder NV12 buffers rather than images (nothing sets it). */
    public boolean useSemiPlanarInput;
    /** The video recorder's encoder settings. */
    public final EncoderSettings encoderSettings = new EncoderSettings();
    /** Which media the analysis run derives from a capture and uploads with it (AnalysisProcessor); nothing sets them. */
    public final Options options = new Options();

    public static final class Options {
        public Boolean photoUploadEnabled;
        public Boolean previewUploadEnabled;
        public Boolean frameExtractionEnabled;
    }

    /** Whether the log writer transforms its log lines before they are stored (GeoFence reads it; nothing sets it). */
    public Boolean payloadTransformEnabled;

    /** The encoders that the video recorder must not use beyond its own device list (none are named). */
    public static final class EncoderSettings {
        public java.util.List<String> excludedEncoders() {
            return null;
        }
    }

    /** The network service's retry setting of an upload: how many times its loops try (AnalysisNetworkService). */
    public static final class ConnectionSettings {
        public int retryCount = 2;
    }

    static {
        initKeyBytes();
        seed = 0;
        step = 1;
        charTable = new char[]{};
        tableKey = 285397391;
        strictMode = true;
        decodeEnabled = true;
    }

    public SessionConfig(PrefsStore ofVersionInfo, StatusListener statusListener, ABFlagsRecordSettings recordSettings) {
        // statusListener is not stored; applyFlags fetches its listener from LivenessSdk instead.
        this.versionInfo = ofVersionInfo;
        this.recordSettings = recordSettings;
        this.uiState = new SessionSettings();
        this.history = new StringDecoder();
        this.flags = new ABFlags();
        this.portrait = getOrientation.getAnalyses(recordSettings);
        // landscape starts as the inverse of getOrientation.isVersionRequired().
        this.landscape = !getOrientation.isVersionRequired();
    }

    // Rebuilds a string by walking the key bytes from the given start.
    public static String decodeString(short key, short encryptedData, int decodedLength) {
        // decodedLength sets the output size as 1 - 4*decodedLength, so 0 gives one byte, returned
        // before any key byte is read. key sets the first key offset, encryptedData sets the first
        // value, and each later byte adds the next key byte to the running value.
        int keyIndex = 4 - key * 3;
        int value = 119 - encryptedData * 2;
        int length = 1 - decodedLength * 4;
        byte[] decodedBytes = new byte[length];
        byte[] bytes = keyBytes;
        int position;
        // Without key bytes, the first value comes instead from the length and the starting key
        // index.
        if (bytes == null) {
            int start = keyIndex;
            keyIndex++;
            value = length + start;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            decodedBytes[position] = (byte) value;
            if (next == length) {
                // Each byte becomes a char with a high byte of 0, so no charset is involved.
                return new String(decodedBytes, 0);
            }
            byte delta = bytes[keyIndex];
            keyIndex++;
            value += delta;
            position = next;
        }
    }

    // Maps the encoded bytes through the character table and stores the result in holder[0].
    public static void decodeInto(String encryptedData, int key, Object[] holder) {
        // Any throwable from the charset lookup or from the reflective helpers leaves through
        // sneakyThrow; holder[0] is written only when the loop finishes.
        try {
            // The charset name is itself a decrypted string, so getBytes can fail with an
            // unsupported-encoding error that propagates.
            byte[] bytes = encryptedData.getBytes(StringDecryptor.getDecryptedString(""));
            DecodeState state = new DecodeState();
            char[] table = charTable;
            String probe = StringDecryptor.getDecryptedString("");
            Throwable failure;
            decode: {
                // Each table char passes through a reflectively resolved helper into a new array,
                // so charTable itself stays unchanged.
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    for (int i = 0; i < length; i++) {
                        char c = table[i];
                        char charValue;
                        try {
                            Object[] args = {(int) c};
                            Object method = MethodRegistry.findCached(-1971899797);
                            if (method == null) {
                                char tag = (char) (MotionEvent.axisFromString(probe) + 16942);
                                int span = 42 - View.getDefaultSize(0, 0);
                                int slot = android.os.Process.getGidForName(probe) + 902;
                                byte zero = (byte) 0;
                                byte selector = (byte) (zero + 2);
                                method = MethodRegistry.resolve(tag, span, slot, 888114962, false,
                                        decodeString(zero, selector, (byte) (selector - 2)), new Class[]{int.class});
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break decode;
                        }
                        mapped[i] = charValue;
                    }
                    table = mapped;
                }
                // shift is one helper result computed from tableKey and subtracted from every
                // output char.
                int tableSeed = tableKey;
                int shift;
                try {
                    Object[] args = {tableSeed};
                    Object method = MethodRegistry.findCached(-114420809);
                    if (method == null) {
                        char tag = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 29015);
                        int span = 88 - View.MeasureSpec.getSize(0);
                        int slot = 2060 - (android.os.Process.myTid() >> 22);
                        byte zero = (byte) 0;
                        byte selector = (byte) zero;
                        method = MethodRegistry.resolve(tag, span, slot, 1203154638, false,
                                decodeString(zero, selector, (byte) selector), new Class[]{int.class});
                    }
                    shift = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }
                if (decodeEnabled) {
                    // state.length holds the byte count and state.position the next output slot;
                    // both are shared with the helper called at each step.
                    char[] chars = new char[state.length = bytes.length];
                    state.position = 0;
                    while (true) {
                        int position = state.position;
                        int last = state.length;
                        if (position >= last) {
                            holder[0] = new String(chars);
                            return;
                        }
                        last--;
                        // Bytes are read back to front: with three bytes, position 0 reads
                        // bytes[2] and position 2 reads bytes[0]. Each byte is signed and the key
                        // offset is added before indexing, so byte -5 with key 127 reads
                        // table[122].
                        chars[position] = (char) (table[bytes[last - position] + key] - shift);
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            // The loop never advances state.position itself; it can end only when
                            // this helper, given the state twice, moves the position on.
                            Object method = MethodRegistry.findCached(378187345);
                            if (method == null) {
                                char tag = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                                int span = KeyEvent.keyCodeFromString(probe) + 41;
                                int slot = View.getDefaultSize(0, 0) + 2821;
                                byte zero = (byte) 0;
                                byte selector = (byte) (zero + 1);
                                method = MethodRegistry.resolve(tag, span, slot, -1475210456, false,
                                        decodeString(zero, selector, (byte) (selector - 1)),
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            failure = error;
                            break decode;
                        }
                    }
                }
                if (strictMode) {
                    throw null;
                }
                throw null;
            }
            // Unwraps the InvocationTargetException from Method.invoke so the helper's own
            // exception is the one rethrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void initKeyBytes() {
        keyBytes = new byte[]{};
    }

    public final ABFlags getFlags() {
        // Returns the current flags; the counter updates do not change the result.
        int next = step = (seed + 15) % 128;
        ABFlags current = flags;
        int after = next + 79;
        seed = after % 128;
        if (after % 2 != 0) {
            int unused = 72 / 0;
        }
        return current;
    }

    public final IntegerPair getModel() {
        int next = step + 39;
        seed = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this.model;
    }

    public final int getDefaultTimeout() {
        // Returns the flags' timeout when both the timeout settings and their value exist;
        // otherwise 10000000, as for flags with no timeout settings.
        ABFlags.TimeoutSettings timeoutSettings = flags.getTimeoutSettings();
        if (timeoutSettings != null) {
            step = (seed + 53) % 128;
            Integer top = timeoutSettings.getTimeout();
            if (top != null) {
                return top;
            }
        }
        step = (seed + 43) % 128;
        return 10000000;
    }

    public final boolean isRecording() {
        seed = (step + 115) % 128;
        // An explicit recording flag wins; when it is null, the answer comes from
        // getOrientation.isSurveyIdEqualsUserId on the record settings.
        Boolean value = this.flags.getRecordingEnabled();
        boolean booleanValue;
        if (value != null) {
            int next = seed + 7;
            step = next % 128;
            if (next % 2 == 0) {
                value.getClass();
                throw null;
            }
            booleanValue = value;
        } else {
            booleanValue = getOrientation.isSurveyIdEqualsUserId(this.recordSettings);
        }
        return booleanValue;
    }

    public final SessionSettings getUiState() {
        int next = step + 29;
        seed = next % 128;
        SessionSettings settings;
        if (next % 2 != 0) {
            settings = this.uiState;
            int unused = 24 / 0;
        } else {
            settings = this.uiState;
        }
        return settings;
    }

    public final boolean isVerbose() {
        // Verbose only when logging settings exist and set verbose to true; a missing section or a
        // null flag means false.
        ABFlags.LoggingSettings loggingSettings = flags.getLoggingSettings();
        if (loggingSettings != null) {
            int next = seed + 91;
            step = next % 128;
            if (next % 2 == 0) {
                loggingSettings.getVerbose();
                throw null;
            }
            Boolean bool = loggingSettings.getVerbose();
            if (bool != null) {
                return bool;
            }
        }
        step = (seed + 25) % 128;
        return false;
    }

    public final boolean isTracking() {
        // The opposite default: tracking stays on unless the logging settings explicitly set it to
        // false.
        ABFlags.LoggingSettings loggingSettings = flags.getLoggingSettings();
        boolean booleanValue;
        if (loggingSettings != null) {
            int next = seed + 37;
            step = next % 128;
            if (next % 2 == 0) {
                loggingSettings.getTracking();
                throw null;
            }
            Boolean bool = loggingSettings.getTracking();
            if (bool != null) {
                booleanValue = bool;
            } else {
                booleanValue = true;
            }
        } else {
            booleanValue = true;
        }
        seed = (step + 17) % 128;
        return booleanValue;
    }

    public final boolean isLocalMode() {
        return localMode;
    }

    public final Boolean isPayloadTransformEnabled() {
        return payloadTransformEnabled;
    }

    public final StringDecoder getHistory() {
        step = (seed + 93) % 128;
        return this.history;
    }

    public final boolean isReady() {
        int current = step;
        boolean isReady = this.ready;
        int next = current + 31;
        seed = next % 128;
        if (next % 2 != 0) {
            int unused = 36 / 0;
        }
        return isReady;
    }

    public final void setUiState(SessionSettings sessionSettings) {
        int next = seed + 105;
        int wrapped = next % 128;
        step = wrapped;
        int parity = next % 2;
        // The new settings are stored before the later parity checks run.
        this.uiState = sessionSettings;
        if (parity == 0) {
            int unused = 14 / 0;
        }
        wrapped += 7;
        seed = wrapped % 128;
        if (wrapped % 2 != 0) {
            throw null;
        }
    }

    public final void setMaxValue(int i) {
        int current = step;
        int next = current + 55;
        int wrapped = next % 128;
        seed = wrapped;
        // The lower bound depends on the parity of step + 55: even uses 500, odd uses 8797. With
        // step 1, next is 56, so 500 through 5000 are stored, while 499 or 5001 fall through to
        // the exception.
        if (next % 2 != 0 ? 8797 <= i : 500 <= i) {
            if (i < 5001) {
                wrapped += 45;
                step = wrapped % 128;
                this.maxValue = i;
                return;
            }
            current += 47;
        } else {
            current += 107;
        }
        seed = current % 128;
        // getFadingEdgeLength() >> 16 is 0 for any length under 65536, which makes the offset 127;
        // the exception message is decoded with that offset.
        int offset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 127;
        Object[] holder = new Object[1];
        decodeInto("", offset, holder);
        String message = ((String) holder[0]).intern();
        throw new IllegalArgumentException(message);
    }

    public final void applyFlags(ABFlags newFlags) {
        // A null argument changes nothing, which keeps flags non-null.
        if (newFlags == null) {
            return;
        }
        ABFlags.ModelSettings modelSettings = newFlags.getModelSettings();
        if (modelSettings != null) {
            // The model is replaced only when the new flags carry model settings; otherwise the
            // previous model stays.
            this.model = new IntegerPair(modelSettings.getFirst(), modelSettings.getSecond());
        }
        String sessionModeKey = newFlags.getSessionMode();
        // A session mode key that SessionMode.Companion.fromKey does not recognize falls back to
        // SessionMode.DEFAULT. The mode is then dispatched with the SDK's current status listener.
        if (sessionModeKey != null) {
            int next = seed + 83;
            step = next % 128;
            StatusListener listener;
            SessionMode mode;
            if (next % 2 == 0) {
                listener = LivenessSdk.getStatusListener();
                mode = SessionMode.Companion.fromKey(sessionModeKey);
                int unused = 98 / 0;
                if (mode == null) {
                    mode = SessionMode.DEFAULT;
                }
            } else {
                listener = LivenessSdk.getStatusListener();
                mode = SessionMode.Companion.fromKey(sessionModeKey);
                if (mode == null) {
                    mode = SessionMode.DEFAULT;
                }
            }
            StatusListener.dispatch(new Object[]{listener, mode}, -739822602, 739822602,
                    System.identityHashCode(listener));
        }
        // Orientation flags override the values from construction only when present; null leaves
        // the old value in place.
        Boolean landscapeFlag = newFlags.getLandscape();
        if (landscapeFlag != null) {
            this.landscape = landscapeFlag;
        } else {
            seed = (step + 73) % 128;
        }
        Boolean portraitFlag = newFlags.getPortrait();
        if (portraitFlag != null) {
            int next = step + 57;
            seed = next % 128;
            if (next % 2 != 0) {
                this.portrait = portraitFlag;
                throw null;
            }
            this.portrait = portraitFlag;
        }
        ABFlags.FeatureSettings featureSettings = newFlags.getFeatureSettings();
        // Feature settings go to FeatureConfig.Loader.apply as soon as they are present, before
        // the flags themselves are stored.
        if (featureSettings != null) {
            seed = (step + 111) % 128;
            FeatureConfig.Loader.apply(featureSettings);
            int code = EventDefaults.code;
        }
        // The flags are stored only after their parts have been applied, so the getters answer
        // from the new set from here on.
        this.flags = newFlags;
        int offset = TextUtils.lastIndexOf(StringDecryptor.getDecryptedString(""), '0', 0, 0) + 128;
        Object[] args = new Object[2];
        Pair[] params = new Pair[1];
        Object[] holder = new Object[1];
        decodeInto("", offset, holder);
        String name = ((String) holder[0]).intern();
        // PrefsStore.dispatch receives versionInfo as its first argument and, as its second, a
        // one-entry Pair array pairing the decoded key with the result of ABFlags.copyOf.
        ABFlags snapshot = ABFlags.copyOf(newFlags);
        params[0] = new Pair<>(name, snapshot);
        PrefsStore reporter = (PrefsStore) (args[0] = versionInfo);
        args[1] = params;
        PrefsStore.dispatch(args, 236048551, -236048550, System.identityHashCode(reporter));
    }

    /**
     * Same rethrow helper as in FrameLabel: it lets checked throwables escape methods that declare
     * none.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
