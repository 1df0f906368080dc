/*
 * Runs a one-argument suspending lambda that, when its captured ServerType is MAIN, awaits
 * AnalysisNetworkService.refreshAbFlags and then completes with Unit. invoke passes its
 * continuation to suspend, which builds a fresh copy through create and starts it with
 * invokeSuspend. invokeSuspend uses state as the resume label: 0 on first entry and 1 after the
 * awaited call has suspended. Any other label builds an error message from charTable and
 * reflectively resolved helpers and throws it. The static step counters are shared by every
 * instance and are advanced modulo 128 on each call.
 */
package com.zenmebex.liveness.sdk.network;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.crypto.tink.internal.u_2;
import com.zenmebex.internal.DecodeState;
import com.zenmebex.internal.MethodResolver;
import com.zenmebex.internal.ServerType;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import app.security.StringDecryptor;

public final class RequestStateMachine extends SuspendLambda implements Function1<Object, Object> {

    /**
     * Read by decodeString on every call and set by initKeyBytes in the static block; a null value
     * switches decodeString to its keyless start.
     */
    public static byte[] keyBytes = null;

    /**
     * Changed only on the error-message path; each update is the other counter plus a constant,
     * modulo 128, so values stay within 0 to 127.
     */
    public static int decodeCounter;

    public static int decodeParity;

    /**
     * Advanced by suspend, create, invoke and invokeSuspend; the parity of the sums built from it
     * decides whether those calls end in a NullPointerException from throw null.
     */
    public static int stepCounter;

    public static int stepParity;

    public static final char[] charTable;

    public static final int keySeed;

    public static final boolean flagEnabled;

    public static final boolean flagReady;

    /**
     * Resume label; set to 1 just before the awaited call so that a resumed run takes the
     * completion branch.
     */
    public int state;

    public final ServerType mode;

    public final AnalysisNetworkService requester;

    static {
        // initKeyBytes runs first because every decodeString call reads keyBytes.
        initKeyBytes();
        decodeCounter = 0;
        decodeParity = 1;
        stepCounter = 0;
        stepParity = 1;
        charTable = new char[]{};
        keySeed = 285397268;
        flagEnabled = true;
        flagReady = true;
    }

    /**
     * Builds lengthSeed * 3 + 1 bytes: the first is 119 - 2 * valueSeed, and each later byte
     * subtracts the next key byte, starting at index 4 - 2 * offsetSeed. The String(byte[], int)
     * constructor with high byte 0 turns each byte into a char from 0 to 255. Every call here
     * passes lengthSeed 0, so last is 0, one byte is written and the loop exits before any key
     * byte is read.
     */
    public static String decodeString(short offsetSeed, byte lengthSeed, short valueSeed) {
        int last = lengthSeed * 3;
        int value = 119 - valueSeed * 2;
        int keyIndex = 4 - offsetSeed * 2;
        byte[] out = new byte[last + 1];
        byte[] key = keyBytes;
        fill: {
            int delta;
            int index;
            if (key == null) {
                delta = keyIndex;
                index = 0;
            } else {
                int current = 0;
                out[current] = (byte) value;
                index = current + 1;
                if (current == last) {
                    break fill;
                }
                delta = key[keyIndex];
            }
            while (true) {
                keyIndex++;
                value += -delta;
                int current = index;
                out[current] = (byte) value;
                index = current + 1;
                if (current == last) {
                    break;
                }
                delta = key[keyIndex];
            }
        }
        return new String(out, 0);
    }

    public RequestStateMachine(ServerType processingMode, AnalysisNetworkService service, Continuation completion) {
        super(1, completion);
        this.mode = processingMode;
        this.requester = service;
    }

    public static void initKeyBytes() {
        keyBytes = new byte[]{};
    }

    /**
     * The copy from create starts at state 0, so each call runs the body from the start on a new
     * instance and never advances this instance's own state.
     */
    public final Object suspend(Continuation<? super Unit> continuation) {
        stepCounter = (stepParity + 115) % 128;
        Object outcome = ((RequestStateMachine) create(continuation)).invokeSuspend(Unit.INSTANCE);
        stepParity = (stepCounter + 45) % 128;
        return outcome;
    }

    @Override
    public final Continuation create(Continuation completion) {
        RequestStateMachine copy = new RequestStateMachine(this.mode, this.requester, completion);
        int step = stepParity + 33;
        stepCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return copy;
    }

    @Override
    public Object invoke(Object obj) {
        int step = stepCounter + 39;
        stepParity = step % 128;
        int parity = step % 2;
        Continuation continuation = (Continuation) obj;
        if (parity == 0) {
            suspend(continuation);
            throw null;
        }
        Object outcome = suspend(continuation);
        stepParity = (stepCounter + 125) % 128;
        return outcome;
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        try {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            int label = state;
            if (label != 0) {
                if (label != 1) {
                    // Unexpected label: decodes the error message and throws it.
                    int tableOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127;
                    // The charset name comes from StringDecryptor; a name the platform does not
                    // know makes getBytes throw UnsupportedEncodingException, which leaves through
                    // the outer catch.
                    byte[] bytes = ""
                            .getBytes(StringDecryptor.getDecryptedString(""));
                    DecodeState decodeState = new DecodeState();
                    char[] table = charTable;
                    Throwable failure;
                    decode: {
                        // Each table char is replaced by what a static method taking an int
                        // returns; the resolver is asked by id first and, on null, by a full
                        // description with one int parameter.
                        if (table != null) {
                            decodeParity = (decodeCounter + 7) % 128;
                            int length = table.length;
                            char[] decoded = new char[length];
                            int index = 0;
                            while (index < length) {
                                int step = decodeCounter + 19;
                                decodeParity = step % 128;
                                if (step % 2 == 0) {
                                    char ch = table[index];
                                    char charValue;
                                    try {
                                        Object[] args = {(int) ch};
                                        Object method = MethodResolver.resolve(-1971899797);
                                        if (method == null) {
                                            char hashChar = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 16941);
                                            int rangeStart = 42 - Color.red(0);
                                            int rangeEnd = 901 - ExpandableListView.getPackedPositionGroup(0L);
                                            byte zero = (byte) 0;
                                            byte seed = (byte) zero;
                                            method = MethodResolver.resolve(hashChar, rangeStart, rangeEnd, 888114962, false,
                                                    decodeString(zero, seed, (byte) (seed + 2)), new Class[]{int.class});
                                        }
                                        // Method.invoke wraps an exception from the target in
                                        // InvocationTargetException; the catch keeps it so that
                                        // its cause is unwrapped below.
                                        charValue = (Character) ((Method) method).invoke(null, args);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        break decode;
                                    }
                                    decoded[index] = charValue;
                                    continue;
                                }
                                char ch = table[index];
                                char charValue;
                                try {
                                    Object[] args = {(int) ch};
                                    Object method = MethodResolver.resolve(-1971899797);
                                    if (method == null) {
                                        char hashChar = (char) (16941 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                                        int rangeStart = Color.alpha(0) + 42;
                                        int rangeEnd = 900
                                                - TextUtils.indexOf(StringDecryptor.getDecryptedString(""),
                                                '0', 0, 0);
                                        byte zero = (byte) 0;
                                        byte seed = (byte) zero;
                                        method = MethodResolver.resolve(hashChar, rangeStart, rangeEnd, 888114962, false,
                                                decodeString(zero, seed, (byte) (seed + 2)), new Class[]{int.class});
                                    }
                                    charValue = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break decode;
                                }
                                decoded[index] = charValue;
                                index++;
                            }
                            table = decoded;
                        }
                        // Derives the int subtracted from every output char, passing keySeed to
                        // another reflectively resolved static method.
                        int seedValue = keySeed;
                        int key;
                        try {
                            Object[] args = {seedValue};
                            Object method = MethodResolver.resolve(-114420809);
                            if (method == null) {
                                char hashChar = (char) (29015 - View.combineMeasuredStates(0, 0));
                                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                int rangeStart = 88 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                                int rangeEnd = 2060 - (ViewConfiguration.getTouchSlop() >> 8);
                                byte zero = (byte) 0;
                                byte seed = (byte) zero;
                                method = MethodResolver.resolve(hashChar, rangeStart, rangeEnd, 1203154638, false,
                                        decodeString(zero, seed, (byte) seed), new Class[]{int.class});
                            }
                            key = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        // Both flags are final and true, so this block is skipped.
                        if (!flagReady) {
                            if (!flagEnabled) {
                                throw null;
                            }
                            int step = decodeParity + 67;
                            decodeCounter = step % 128;
                            if (step % 2 != 0) {
                                throw null;
                            }
                            throw null;
                        }
                        char[] chars = new char[decodeState.length = bytes.length];
                        decodeState.position = 0;
                        while (true) {
                            int position = decodeState.position;
                            int count = decodeState.length;
                            // position is read back from decodeState on each pass and nothing in
                            // this loop increments it, so progress depends on the reflective call
                            // below, which receives decodeState as both arguments. Once every slot
                            // is filled, the text is thrown as an IllegalStateException.
                            if (position >= count) {
                                String message = new String(chars).intern();
                                throw new IllegalStateException(message);
                            }
                            count--;
                            // Because count is lowered by one first, bytes are read from the end:
                            // with length 5, position 0 reads bytes[4] and position 4 reads
                            // bytes[0]. Each byte plus tableOffset indexes the table, and key is
                            // subtracted from the char it finds.
                            chars[position] = (char) (table[bytes[count - position] + tableOffset] - key);
                            try {
                                Object[] args = new Object[2];
                                args[1] = decodeState;
                                args[0] = decodeState;
                                Object method = MethodResolver.resolve(378187345);
                                if (method == null) {
                                    char hashChar = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                    int rangeStart = 41 - (ViewConfiguration.getScrollBarSize() >> 8);
                                    int rangeEnd = (ViewConfiguration.getWindowTouchSlop() >> 8) + 2821;
                                    byte zero = (byte) 0;
                                    byte seed = (byte) zero;
                                    method = MethodResolver.resolve(hashChar, rangeStart, rangeEnd, -1475210456, false,
                                            decodeString(zero, seed, (byte) (seed + 1)), new Class[]{Object.class, Object.class});
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                        }
                    }
                    // Throws the exception that the reflective target raised when one is wrapped,
                    // otherwise the failure itself.
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                u_2.q(rawResult);
            } else {
                u_2.q(rawResult);
                // Only ServerType.MAIN waits on refreshAbFlags; any other mode completes with Unit
                // at once.
                if (this.mode == ServerType.MAIN) {
                    stepParity = (stepCounter + 115) % 128;
                    // Set before the call so that, if it suspends, resumption enters the label 1
                    // branch instead of calling again.
                    state = 1;
                    // COROUTINE_SUSPENDED is passed up unchanged so the caller suspends too; a
                    // direct result falls through to Unit.
                    if (AnalysisNetworkService.refreshAbFlags(this.requester, this) == suspended) {
                        int step = stepCounter + 83;
                        stepParity = step % 128;
                        if (step % 2 == 0) {
                            throw null;
                        }
                        return suspended;
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception leave a method that declares none; the
     * RuntimeException return type only lets call sites write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
