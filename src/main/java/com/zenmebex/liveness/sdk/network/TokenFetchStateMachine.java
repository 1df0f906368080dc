/*
 * Runs a one-argument suspending lambda that awaits TokenSource.fetch with the captured
 * ServerConfig and returns the primary String of the resulting OzActionCompanion, or null when
 * fetch yields none. invoke passes its continuation to suspend, which builds a fresh copy through
 * create and starts it with invokeSuspend. State 0 issues the fetch and state 1 takes the value
 * delivered on resumption. Any other state builds an error message from charTable and reflectively
 * resolved helpers and throws it. The static step counters are shared by every instance and
 * advanced modulo 128 on each call.
 */
package com.zenmebex.liveness.sdk.network;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.DecodeState;
import com.zenmebex.internal.MethodResolver;
import com.zenmebex.internal.OzActionCompanion;
import com.zenmebex.internal.TokenSource;

import java.lang.reflect.Method;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import app.security.StringDecryptor;

public final class TokenFetchStateMachine extends SuspendLambda implements Function1<Object, Object> {

    /**
     * Read by decodeString; a null value switches it to a start value of the key index plus the
     * length.
     */
    public static byte[] keyBytes = null;

    /**
     * Left at 218 by initKeyBytes; its low three bits, 218 & 7 = 2, become the valueSeed for the
     * per-character lookup below.
     */
    public static int keyOffset;

    /**
     * Final and 1, so (1 + 63) % 2 and (1 + 93) % 2 are both 0: the error path encodes its bytes
     * once and always uses the reversed-index decode.
     */
    public static final int branchSeed;

    /**
     * Shared by every instance; invokeSuspend throws a NullPointerException through throw null
     * before reading the label whenever stepCounter + 1 is even.
     */
    public static int stepCounter;

    public static int stepParity;

    public static final char[] charTable;

    public static final int keySeed;

    public static final boolean flagEnabled;

    public static final boolean flagReady;

    /**
     * Resume label; set to 1 before fetch so that a suspended fetch resumes into the branch that
     * takes rawResult as the outcome.
     */
    public int state;

    public final TokenSource release;

    public final ServerConfig requester;

    static {
        // keyOffset is zeroed before initKeyBytes sets it to 218; swapping these two lines would
        // leave it at 0 and change the seeds derived from it.
        keyOffset = 0;
        initKeyBytes();
        branchSeed = 1;
        stepCounter = 0;
        stepParity = 1;
        charTable = new char[]{};
        keySeed = 285397421;
        flagEnabled = true;
        flagReady = true;
    }

    /**
     * Writes lengthSeed * 3 + 1 bytes starting from 119 - 2 * valueSeed and adds
     * keyBytes[keyIndex] for each later byte, with keyIndex starting at 4 - 3 * offsetSeed. Every
     * call here ends with lengthSeed 0: with keyOffset 218, valueSeed is 2 and offsetSeed 0, so
     * one byte is written and no key byte is read.
     */
    public static String decodeString(byte valueSeed, byte offsetSeed, short lengthSeed) {
        int length = lengthSeed * 3 + 1;
        int keyIndex = 4 - offsetSeed * 3;
        int value = 119 - valueSeed * 2;
        byte[] out = new byte[length];
        byte[] key = keyBytes;
        int index;
        if (key == null) {
            value = keyIndex + length;
            keyIndex++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            out[index] = (byte) value;
            // The length check comes before the key read, so the last byte never consumes a key
            // byte.
            if (next == length) {
                return new String(out, 0);
            }
            value += key[keyIndex];
            keyIndex++;
            index = next;
        }
    }

    public TokenFetchStateMachine(TokenSource source, ServerConfig serverConfig,
            Continuation completion) {
        super(1, completion);
        this.release = source;
        this.requester = serverConfig;
    }

    public static void initKeyBytes() {
        keyBytes = new byte[]{};
        keyOffset = 218;
    }

    /**
     * Each call runs a fresh copy from create at state 0, so every call issues its own fetch. If
     * stepCounter + 1 is even, the outcome is discarded and a NullPointerException is thrown.
     */
    public final Object suspend(Continuation<? super String> continuation) {
        stepCounter = (stepParity + 81) % 128;
        Object outcome = ((TokenFetchStateMachine) create(continuation)).invokeSuspend(Unit.INSTANCE);
        int step = stepCounter + 1;
        stepParity = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return outcome;
    }

    @Override
    public final Continuation create(Continuation completion) {
        TokenFetchStateMachine copy = new TokenFetchStateMachine(release, requester, completion);
        stepCounter = (stepParity + 15) % 128;
        return copy;
    }

    @Override
    public Object invoke(Object obj) {
        stepCounter = (stepParity + 47) % 128;
        Object outcome = suspend((Continuation) obj);
        stepParity = (stepCounter + 57) % 128;
        return outcome;
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Runs before the label is read, on first entry and on resumption alike.
            int step = stepCounter + 1;
            stepParity = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            int label = state;
            Object outcome;
            if (label != 0) {
                if (label != 1) {
                    // Unexpected label: decodes the error message and throws it.
                    int tableOffset = 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    // With branchSeed 1 this is 64 % 2 = 0, so the bytes are encoded once and
                    // decoding goes on.
                    int branch = (branchSeed + 63) % 2;
                    // A charset name the platform does not know makes getBytes throw
                    // UnsupportedEncodingException, which leaves through the outer catch.
                    String charsetName = StringDecryptor.getDecryptedString("");
                    if (branch != 0) {
                        ""
                                .getBytes(charsetName);
                        throw null;
                    }
                    byte[] bytes = ""
                            .getBytes(charsetName);
                    DecodeState decodeState = new DecodeState();
                    char[] table = charTable;
                    Throwable failure;
                    decode: {
                        // Each table char is replaced by what a reflectively resolved static int
                        // method returns; any failure ends decoding and is rethrown below.
                        if (table != null) {
                            int length = table.length;
                            char[] decoded = new char[length];
                            for (int index = 0; index < length; index++) {
                                char ch = table[index];
                                char charValue;
                                try {
                                    Object[] args = {(int) ch};
                                    Object method = MethodResolver.resolve(-1971899797);
                                    if (method == null) {
                                        // These platform terms are fixed:
                                        // getPackedPositionChild(0L) is -1, getBitsPerPixel(0) is
                                        // -1 and getMinVolume() is 0, so the lookup uses 16941, 42
                                        // and 901.
                                        char hashChar = (char) (16940 - ExpandableListView.getPackedPositionChild(0L));
                                        int rangeStart = 41 - ImageFormat.getBitsPerPixel(0);
                                        float minVolume = AudioTrack.getMinVolume();
                                        int rangeEnd = 901 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                                        byte valueSeed = (byte) (keyOffset & 7);
                                        byte offsetSeed = (byte) (valueSeed - 2);
                                        method = MethodResolver.resolve(hashChar, rangeStart, rangeEnd, 888114962, false,
                                                decodeString(valueSeed, offsetSeed, (byte) offsetSeed), new Class[]{int.class});
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break decode;
                                }
                                decoded[index] = charValue;
                            }
                            table = decoded;
                        }
                        int seedValue = keySeed;
                        Object[] keyArgs;
                        Object keyMethod;
                        try {
                            keyArgs = new Object[]{seedValue};
                            keyMethod = MethodResolver.resolve(-114420809);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        String decryptedText = StringDecryptor.getDecryptedString("");
                        int key;
                        try {
                            if (keyMethod == null) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                char hashChar = (char) (29016 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                                int rangeStart = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 88;
                                int rangeEnd = TextUtils.getCapsMode(decryptedText, 0, 0) + 2060;
                                byte zero = (byte) 0;
                                byte seed = (byte) zero;
                                keyMethod = MethodResolver.resolve(hashChar, rangeStart, rangeEnd, 1203154638, false,
                                        decodeString(zero, seed, (byte) seed), new Class[]{int.class});
                            }
                            // The returned int is the key subtracted from every output char.
                            key = (Integer) ((Method) keyMethod).invoke(null, keyArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        // flagReady is final and true, so this block is skipped.
                        if (!flagReady) {
                            if (flagEnabled) {
                                throw null;
                            }
                            throw null;
                        }
                        // Records the source length in decodeState, sizes the output to match and
                        // resets position to 0.
                        char[] chars = new char[decodeState.length = bytes.length];
                        decodeState.position = 0;
                        // position is read back from decodeState on each pass, and only the
                        // reflective call that receives decodeState can change it, so the loop
                        // ends only when that call advances it. The filled text is then thrown as
                        // an IllegalStateException.
                        while (true) {
                            int position = decodeState.position;
                            int count = decodeState.length;
                            if (position >= count) {
                                String message = new String(chars).intern();
                                throw new IllegalStateException(message);
                            }
                            // With branchSeed fixed at 1 this is 94 % 2 = 0, so the else branch
                            // runs on every pass.
                            if ((branchSeed + 93) % 2 != 0) {
                                chars[position] = (char) (table[bytes[(count >> 1) + position] % tableOffset] >>> key);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = decodeState;
                                    args[0] = decodeState;
                                    Object method = MethodResolver.resolve(378187345);
                                    if (method == null) {
                                        char hashChar = (char) TextUtils.indexOf(decryptedText, decryptedText, 0, 0);
                                        int rangeStart = (ViewConfiguration.getEdgeSlop() >> 16) + 41;
                                        float minVolume = AudioTrack.getMinVolume();
                                        int rangeEnd = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 2821;
                                        byte one = (byte) 1;
                                        byte zero = (byte) (one - 1);
                                        method = MethodResolver.resolve(hashChar, rangeStart, rangeEnd, -1475210456, false,
                                                decodeString(one, zero, (byte) zero), new Class[]{Object.class, Object.class});
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break;
                                }
                            } else {
                                count--;
                                // count drops by one so that bytes are read backwards: for length
                                // 4, position 0 reads bytes[3] and position 3 reads bytes[0]. Each
                                // byte is offset by tableOffset into the table, and key is
                                // subtracted.
                                chars[position] = (char) (table[bytes[count - position] + tableOffset] - key);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = decodeState;
                                    args[0] = decodeState;
                                    Object method = MethodResolver.resolve(378187345);
                                    if (method == null) {
                                        char hashChar = (char) TextUtils.getCapsMode(decryptedText, 0, 0);
                                        int rangeStart = 41 - (android.os.Process.myTid() >> 22);
                                        int rangeEnd = 2820 - TextUtils.indexOf(decryptedText, '0');
                                        byte one = (byte) 1;
                                        byte zero = (byte) (one - 1);
                                        method = MethodResolver.resolve(hashChar, rangeStart, rangeEnd, -1475210456, false,
                                                decodeString(one, zero, (byte) zero), new Class[]{Object.class, Object.class});
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break;
                                }
                            }
                        }
                    }
                    // Throws the exception the reflective target raised when one is wrapped,
                    // otherwise the failure itself.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                // On resumption rawResult carries fetch's value; throwOnFailure rethrows it if it
                // holds a failed Result.
                ResultKt.throwOnFailure(rawResult);
                outcome = rawResult;
            } else {
                ResultKt.throwOnFailure(rawResult);
                // Set before fetch so that a suspension resumes in the label 1 branch instead of
                // fetching again.
                state = 1;
                outcome = release.fetch(this.requester, this);
                // A suspended fetch passes COROUTINE_SUSPENDED up to the caller; a direct result
                // is used at once.
                if (outcome == suspended) {
                    int resumeStep = stepCounter + 37;
                    stepParity = resumeStep % 128;
                    if (resumeStep % 2 == 0) {
                        throw null;
                    }
                    return suspended;
                }
            }
            // Both paths meet here; a null companion yields null instead of an exception,
            // otherwise its primary value is the lambda's String result.
            OzActionCompanion companion = (OzActionCompanion) outcome;
            String value;
            if (companion != null) {
                value = companion.getPrimary();
            } else {
                stepParity = (stepCounter + 11) % 128;
                value = null;
            }
            stepParity = (stepCounter + 63) % 128;
            return value;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception escape without a throws clause; the
     * RuntimeException return type only serves call sites written as throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
