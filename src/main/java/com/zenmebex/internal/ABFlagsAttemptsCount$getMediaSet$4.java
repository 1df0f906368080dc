/*
 * A coroutine body that, when run with label 0, calls ABFlagsAttemptsCount.getMediaSet on the held
 * attempts object and shows a message through Messages.Companion.show when that call returns
 * non-null, then completes with Unit. Calls from the coroutine machinery enter through invoke,
 * which goes through getMediaSet; that method builds a fresh instance with create and runs its
 * invokeSuspend. Four static counters are shared by every instance and are stepped modulo 128
 * along these calls. When invokeSuspend finds any other label, it builds an error text with
 * decryptInto and throws it as an IllegalStateException.
 */
package com.zenmebex.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.crypto.tink.internal.u_2;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.security.StringDecryptor;


final class ABFlagsAttemptsCount$getMediaSet$4 extends SuspendLambda implements Function2<Object, Object, Object> {

    private static int xorMask = 0;
    /**
     * Source table for decodeString, which reads it forwards from an index derived from its start
     * argument; initBytes must fill it before any call.
     */
    private static byte[] encodedBytes;
    /**
     * The counters stateA to stateD stay in 0..127 because every update takes % 128; stateA and
     * stateB are stepped in decryptInto, stateC and stateD in the coroutine methods.
     */
    private static int stateA;
    private static int stateB;
    private static int stateC;
    private static int stateD;
    /**
     * Round-key table for decryptInto; when non-null, each entry is passed through a reflectively
     * loaded int-to-int method before use, and at least 18 mapped entries are needed because the
     * block loop indexes up to 17.
     */
    private static int[] keys;
    /**
     * Coroutine state label; only 0 leads to the normal body in invokeSuspend.
     */
    private int label;
    /**
     * Owner object passed to getMediaSet and contextOf, and carried into every instance built by
     * create.
     */
    private ABFlagsAttemptsCount attempts;

    static {
        // Runs before the counters are set, so encodedBytes is never null by the time decodeString
        // can be reached.
        initBytes();
        stateA = 0;
        stateB = 1;
        stateC = 0;
        stateD = 1;
        keys = new int[]{};
    }

    /**
     * Produces length*4+1 bytes, each the running value i, which starts from seed+102 and drops by
     * encodedBytes[j] as j advances from 3-3*start; the String(byte[], int) constructor turns each
     * byte into a char with high byte 0. With length 0 the loop returns after one byte without
     * reading the table.
     */
    private static String decodeString(short start, int length, int seed) {
        byte[] buf = new byte[(length * 4) + 1];
        int i = seed + 102;
        int j = 3 - start * 3;
        int k = -1;

        if (ABFlagsAttemptsCount$getMediaSet$4.encodedBytes == null) {
            k = -1;
            i = -j + i;
        }

        while (true) {
            k++;
            j++;
            buf[k] = (byte) i;
            if (k == (length * 4)) {
                return new String(buf, 0);
            }

            i = -ABFlagsAttemptsCount$getMediaSet$4.encodedBytes[j] + i;
        }
    }

    public ABFlagsAttemptsCount$getMediaSet$4(ABFlagsAttemptsCount count, Continuation<? super ABFlagsAttemptsCount$getMediaSet$4> continuation) {
        // Arity 2 matches Function2, so the coroutine machinery calls invoke with a scope and a
        // continuation.
        super(2, (Continuation) continuation);
        this.attempts = count;
    }

    /**
     * Decrypts key, read as pairs of ints holding four 16-bit chars, with a 16-round Feistel
     * routine, and stores the first mask chars of the output in result[0]. Reflective failures are
     * unwrapped to their cause and rethrown unchecked.
     */
    private static void decryptInto(int[] key, int mask, Object[] result) {
        try {
            BlockCipherState state = new BlockCipherState();
            char[] buffer = new char[4];
            char[] restored = new char[key.length * 2];

            int[] xorKey = ABFlagsAttemptsCount$getMediaSet$4.keys;
            Throwable error;
            decrypt: {
                if (xorKey != null) {
                    stateA = (stateB + 71) % 128;
                    int count = xorKey.length;
                    int[] mapped = new int[count];
                    for (int i = 0; i < count; i++) {
                        int value;
                        try {
                            Object[] args = {xorKey[i]};
                            // Looked up by id in MethodCache and loaded only on a miss; the
                            // platform calls feeding load return fixed values here
                            // (Color.rgb(0,0,0) is 0xFF000000, giving id -16776273 + 16777216 =
                            // 943).
                            Object method = MethodCache.get(-1334966654);
                            if (method == null) {
                                char c = (char) (3079 - View.MeasureSpec.getSize(0));
                                int offset = 41 - Color.alpha(0);
                                int id = -16776273 - Color.rgb(0, 0, 0);
                                byte b = (byte) 0;
                                byte b1 = (byte) b;
                                method = MethodCache.load(c, offset, id, 251051003, false,
                                        decodeString(b, b1, (byte) (b1 + 1)), new Class[]{int.class});
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break decrypt;
                        }
                        mapped[i] = value;
                    }
                    xorKey = mapped;
                }

                // extendedKey takes its length from the first mapping and its contents from the
                // second; both map the same keys array, so they agree.
                int keyLength = xorKey.length;
                int[] extendedKey = new int[keyLength];
                int[] sourceKey = ABFlagsAttemptsCount$getMediaSet$4.keys;
                if (sourceKey != null) {
                    int count = sourceKey.length;
                    int[] mapped = new int[count];
                    for (int i = 0; i < count; i++) {
                        int value;
                        try {
                            Object[] args = {sourceKey[i]};
                            Object method = MethodCache.get(-1334966654);
                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                // Same load arguments as the first loop by another route: positive
                                // scroll friction gives 3078+1 = 3079, and small slop and velocity
                                // values shift to 0, giving offset 41 and id 943.
                                char c = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 3078);
                                int offset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 41;
                                int id = 943 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                byte b = (byte) 0;
                                byte b1 = (byte) b;
                                method = MethodCache.load(c, offset, id, 251051003, false,
                                        decodeString(b, b1, (byte) (b1 + 1)), new Class[]{int.class});
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break decrypt;
                        }
                        mapped[i] = value;
                    }
                    stateA = (stateB + 61) % 128;
                    sourceKey = mapped;
                }
                System.arraycopy(sourceKey, 0, extendedKey, 0, keyLength);

                state.index = 0;
                // state.index is changed only by the reflective call at the end of each block, so
                // that call must advance it or the loop does not end.
                while (state.index < key.length) {
                    int index = state.index;
                    int word = key[index];
                    char c0 = buffer[0] = (char) (word >> 16);
                    char c1 = buffer[1] = (char) word;
                    // One block spans key[index] and key[index+1]: the high and low halves of each
                    // int become four chars, rejoined below as two 32-bit halves.
                    char c2 = buffer[2] = (char) (key[index + 1] >> 16);
                    index++;
                    char c3 = buffer[3] = (char) key[index];

                    state.left = (c0 << 16) + c1;
                    state.right = (c2 << 16) + c3;

                    // Called once before and once after the 16 rounds of each block, so the key
                    // table is handled the same way for every block.
                    BlockCipherState.swapKeys(extendedKey);

                    // 16 rounds; the round function is resolved reflectively
                    for (int round = 0; round < 16; round++) {
                        stateB = (stateA + 113) % 128;
                        // Each round xors the left half with round key k[round], mixes it, and
                        // passes it to the reflective round method; its result becomes the new
                        // right half while the old right half moves left.
                        int transformed = BlockCipherState.mix(state.left ^= extendedKey[round]);
                        int value;
                        try {
                            Object[] args = new Object[4];
                            args[3] = state;
                            args[2] = state;
                            args[1] = transformed;
                            args[0] = state;
                            Object method = MethodCache.get(87033342);
                            if (method == null) {
                                char c = (char) (ViewConfiguration.getTouchSlop() >> 8);
                                int offset = 44 - KeyEvent.keyCodeFromString(StringDecryptor.decode(""));
                                long threadTime = SystemClock.currentThreadTimeMillis();
                                // currentThreadTimeMillis is never negative, so the comparison
                                // yields 1 and id 2958.
                                int id = 2959 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                                byte b = (byte) 0;
                                method = MethodCache.load(c, offset, id, -1146570617, false,
                                        decodeString(b, (byte) b, (byte) encodedBytes[0]),
                                        new Class[]{Object.class, int.class, Object.class, Object.class});
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break decrypt;
                        }

                        state.left = state.right;
                        state.right = value;
                    }

                    // Undoes the swap from the last round, then whitens with keys 16 and 17, the
                    // two entries past the round keys.
                    int left = state.left;
                    int swapped = state.left = state.right;
                    state.right = left;
                    int newRight = left ^ extendedKey[16];
                    state.right = newRight;
                    int newLeft = swapped ^ extendedKey[17];
                    state.left = newLeft;

                    // Unsigned shifts split each half back into two 16-bit chars without sign
                    // extension.
                    buffer[0] = (char) (newLeft >>> 16);
                    buffer[1] = (char) newLeft;
                    buffer[2] = (char) (newRight >>> 16);
                    buffer[3] = (char) newRight;

                    BlockCipherState.swapKeys(extendedKey);

                    int blockIndex = state.index;
                    // Writes four chars at blockIndex*2; since a block spans two ints, restored
                    // (two chars per int) holds every block.
                    restored[blockIndex * 2] = buffer[0];
                    restored[(blockIndex * 2) + 1] = buffer[1];
                    restored[(blockIndex * 2) + 2] = buffer[2];
                    restored[(blockIndex * 2) + 3] = buffer[3];

                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = MethodCache.get(-1638091051);
                        if (method == null) {
                            char c = (char) (ExpandableListView.getPackedPositionType(0L) + 21446);
                            int offset = 46 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            int id = ImageFormat.getBitsPerPixel(0) + 2913;
                            byte b = (byte) 0;
                            byte b1 = (byte) b;
                            method = MethodCache.load(c, offset, id, 549718956, false, decodeString(b, b1, (byte) b1),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        error = t;
                        break decrypt;
                    }
                }

                // Only the first mask chars are kept, so mask must not exceed restored.length or
                // the String constructor throws.
                result[0] = new String(restored, 0, mask);
                return;
            }

            // Reflective calls wrap thrown errors in InvocationTargetException; rethrowing the
            // cause exposes the original error.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private Object getMediaSet(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Runs a fresh instance built by create rather than this one, so label always starts at 0
        // there.
        stateD = (stateC + 99) % 128;
        Object result = ((ABFlagsAttemptsCount$getMediaSet$4) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        int i = stateC + 75;
        stateD = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return result;
    }

    public static void initBytes() {
        ABFlagsAttemptsCount$getMediaSet$4.encodedBytes = new byte[]{};
        ABFlagsAttemptsCount$getMediaSet$4.xorMask = 255;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each call makes a new instance sharing the same attempts object; the incoming value is
        // not stored.
        ABFlagsAttemptsCount$getMediaSet$4 task = new ABFlagsAttemptsCount$getMediaSet$4(attempts, (Continuation) continuation);
        int i = stateD + 63;
        stateC = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return task;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Entry point used by the coroutine machinery; it only casts the arguments and passes them
        // on.
        stateC = (stateD + 57) % 128;
        Object result = getMediaSet((CoroutineScope) first, (Continuation<? super Unit>) second);
        int i = stateC + 7;
        stateD = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return result;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        int i = stateC + 37;
        stateD = i % 128;
        badState: {
            if (i % 2 == 0) {
                Object marker = CoroutineSingletons.COROUTINE_SUSPENDED;
                int current = this.label;
                int trap = 49 / 0;
                if (current != 0) {
                    break badState;
                }
            } else {
                Object marker = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (this.label != 0) {
                    break badState;
                }
            }
            u_2.q(outcome);
            // The integer arguments and the array holding attempts are passed unchanged; only a
            // non-null result leads to the message.
            if (ABFlagsAttemptsCount.getMediaSet(new Object[]{attempts}, 1655163996, -1655163993,
                    (int) System.currentTimeMillis()) != null) {
                // Shows the message with the context obtained from attempts; the resource id is
                // passed as it stands and the third argument is null.
                Messages.Companion.show(ABFlagsAttemptsCount.contextOf(attempts), 2131755050, null);
                stateD = (stateC + 35) % 128;
            }

            Unit done = Unit.INSTANCE;
            int j = stateC + 107;
            stateD = j % 128;
            if (j % 2 == 0) {
                throw null;
            }
            return done;
        }

        // Reached only through break badState, when label is not 0; the decrypted text becomes the
        // exception message.
        int[] key = new int[]{};
        int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 47;
        Object[] result = new Object[1];
        decryptInto(key, length, result);

        // intern returns the canonical copy of the decrypted message before it is thrown.
        IllegalStateException exception = new IllegalStateException(((String) result[0]).intern());
        throw exception;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
