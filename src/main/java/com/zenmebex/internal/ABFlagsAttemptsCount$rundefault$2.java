/*
 * Stores a level from the owning ABFlagsAttemptsCount into its analyses object when first resumed,
 * as a Kotlin suspend lambda of arity two. The value comes from the owner's media set, or is 0.6
 * when that set is null. invoke calls invokeAnalyses, which builds a fresh instance through create
 * and runs invokeSuspend on it. Any other label builds a message with decodeInto and throws it as
 * an IllegalStateException. decodeText turns a running byte value and a delta table into text.
 * decodeInto maps chars through methods looked up by reflection and picks output pairs from a
 * grid. The static counters cursorA, cursorB, slotA and slotB are shared by every instance and are
 * kept in 0..127 by taking each new value modulo 128.
 */
package com.zenmebex.internal;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

import util.IndexMath;





import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;



import app.security.StringDecryptor;

import com.google.crypto.tink.internal.u_2;

import java.lang.reflect.Method;

import kotlin.coroutines.Continuation;

final class ABFlagsAttemptsCount$rundefault$2 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Delta bytes read by decodeText, set in initDecodeTable from the static initializer; its
     * length also seeds the fallback lookup arguments in decodeInto.
     */
    private static byte[] decodeTable = null;
    private static int bias = 0;
    /**
     * Counters that decodeInto advances at fixed steps; the parity of cursorA + 3 picks which
     * branch maps each grid char.
     */
    private static int cursorA;
    private static int cursorB;
    /**
     * Counters advanced by invoke, create, invokeAnalyses and invokeSuspend; the parity of slotB +
     * 123 picks the path in invokeAnalyses.
     */
    private static int slotA;
    private static int slotB;
    /**
     * Source chars that decodeInto maps one by one through the looked-up method to build the grid
     * from which output chars are picked.
     */
    private static char[] encodedChars;
    /**
     * Mapped through the same lookup as the grid chars; the result, keyChar, is the row width used
     * in every grid index.
     */
    private static char sentinelChar;
    /**
     * Coroutine state; only 0 runs the body, and any other value leads to the exception path.
     */
    private int label;
    /**
     * The owner passed to the constructor; create hands the same owner to each new instance.
     */
    private ABFlagsAttemptsCount count;

    static {
        // Runs first so decodeTable and bias are set before any later static code can reach
        // decodeText.
        initDecodeTable();

        cursorA = 0;
        cursorB = 1;
        slotA = 0;
        slotB = 1;

        encodedChars = new char[]{};
        sentinelChar = '\u46a2';
    }

    // Builds a string by stepping a running byte value through the deltas of the decode table.
    private static String decodeText(short offset, short length, byte key) {
        // The start value is 105 - offset, the output size is n = 1 - 4 * length, and the table is
        // read from index 4 - 4 * key; for example, length -2 gives n = 9, so nine bytes are
        // written.
        int value = 105 - offset;
        int n = 1 - length * 4;
        byte[] table = decodeTable;
        int tableIdx = 4 - key * 4;

        // Only length values of 0 or below give a size of at least one; length 0 writes a single
        // byte.
        byte[] out = new byte[n];

        l1: {
            int step;
            int pos;

            // With no table, n itself is the first delta and the first stored byte has already
            // been stepped; with a table, the start value is stored unchanged and the first delta
            // is read at tableIdx.
            if (table == null) {
                step = n;
                pos = 0;
            } else {
                int idx = 0;
                pos = idx + 1;
                out[idx] = (byte) value;
                if (pos == n) break l1;
                step = table[tableIdx];
            }

            // Each pass subtracts the current delta, advances the table index and stores the low 8
            // bits, so the table needs n - 1 entries from the start index onward.
            while (true) {
                value += -step;
                tableIdx++;
                int idx = pos;
                pos = idx + 1;
                out[idx] = (byte) value;
                if (pos == n) break;
                step = table[tableIdx];
            }
        }

        // The high-byte constructor puts 0 in the high byte of each char, so every char lands in
        // 0..255 (byte -1 becomes char 255).
        return new String(out, 0);
    }

    /**
     * Arity 2 matches Function2; the continuation is handed to SuspendLambda so the body can
     * resume it.
     */
    public ABFlagsAttemptsCount$rundefault$2(ABFlagsAttemptsCount count, Continuation<? super ABFlagsAttemptsCount$rundefault$2> continuation) {
        super(2, (Continuation) continuation);
        this.count = count;
    }


    // Decodes the input pairwise through reflectively resolved lookup methods, then XOR-masks every char.
    private static void decodeInto(byte shift, int length, String input, Object[] result) {
        // Every throwable from the steps below ends in rethrow, which lets checked exceptions
        // leave this method without being declared.
        try {
            char[] chars = (char[]) (input != null ? input.toCharArray() : input);

            // Shared working state for the pair loop: AnalysisRequest holds the pair position,
            // setAnalyses and getMediaSet the two chars; the reflective calls receive it, and its
            // other fields are read afterwards as row and column values.
            getMedia media = new getMedia();
            char[] src = encodedChars;

            String blank = StringDecryptor.getDecryptedString("");

            Throwable failure;

            l1:
            {
                // The grid is mapped only when encodedChars is present; mapped becomes src only
                // after every entry has been filled.
                if (src != null) {
                    int srcLen = src.length;
                    char[] mapped = new char[srcLen];
                    int idx = 0;
                    while (idx < srcLen) {
                        int next = cursorA + 3;
                        cursorB = next % 128;

                        // The parity of cursorA + 3 picks between two branches that each call the
                        // same looked-up method on one char.
                        if (next % 2 == 0) {
                            char c = src[idx];
                            char keyChar;

                            try {
                                Object[] callArgs = {(int) c};
                                // The int-only overload is asked first; when it returns null, the
                                // seven-argument overload is called with arguments built from
                                // platform values, a spec string from decodeText and a single int
                                // parameter type.
                                Object method = getIndex.AnalysisRequest(440509020);

                                if (method == null) {
                                    // makeMeasureSpec(0, 0) is 0, so arg3 is 1378; the other two
                                    // values shift platform results right by 16.
                                    char c1 = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                    int arg2 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 75;
                                    int arg3 = 1378 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                    byte len = (byte) decodeTable.length;
                                    byte key = (byte) (len - 4);
                                    String spec = decodeText(len, key, (byte) key);
                                    Class[] types = new Class[]{int.class};
                                    method = getIndex.AnalysisRequest(c1, arg2, arg3, -1529274587, false, spec, types);
                                }

                                // Static call with the char widened to int; the result must be a
                                // boxed Character or the cast fails.
                                keyChar = (Character) ((Method) method).invoke(null, callArgs);

                            } catch (Throwable err) {
                                // The error is kept and block l1 is left, so the code after the
                                // block rethrows it rather than going on with a half-built grid.
                                failure = err;
                                break l1;
                            }

                            mapped[idx] = keyChar;
                            continue;
                        }

                        char c = src[idx];
                        char keyChar;

                        try {
                            Object[] callArgs = {(int) c};
                            Object method = getIndex.AnalysisRequest(440509020);

                            if (method == null) {
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                // The comparison yields the sign of the scroll friction, so c1 is
                                // that sign minus one.
                                char c1 = (char) ((scrollFriction > 0.0F ? 1 : (scrollFriction == 0.0F ? 0 : -1)) - 1);
                                int arg2 = TextUtils.lastIndexOf(blank, '0', 0) + 76;
                                int arg3 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 1378;
                                byte len = (byte) decodeTable.length;
                                byte key = (byte) (len - 4);
                                String spec = decodeText(len, key, (byte) key);
                                Class[] types = new Class[]{int.class};
                                method = getIndex.AnalysisRequest(c1, arg2, arg3, -1529274587, false, spec, types);
                            }

                            keyChar = (Character) ((Method) method).invoke(null, callArgs);

                        } catch (Throwable err) {
                            failure = err;
                            break l1;
                        }

                        mapped[idx] = keyChar;
                        idx++;
                    }
                    src = mapped;
                }

                // keyChar comes from the same lookup and serves as the row width, so a grid cell
                // sits at row * keyChar + column.
                char sentinel = sentinelChar;
                char keyChar;

                try {
                    Object[] callArgs = {(int) sentinel};
                    Object method = getIndex.AnalysisRequest(440509020);

                    if (method == null) {
                        char c = (char) TextUtils.indexOf(blank, blank, 0, 0);
                        int arg1 = (android.os.Process.myTid() >> 22) + 75;
                        float minVolume = AudioTrack.getMinVolume();
                        int arg2 = 1378 - (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1));
                        byte len = (byte) decodeTable.length;
                        byte key = (byte) (len - 4);
                        String spec = decodeText(len, key, (byte) key);
                        Class[] types = new Class[]{int.class};
                        method = getIndex.AnalysisRequest(c, arg1, arg2, -1529274587, false, spec, types);
                    }

                    keyChar = (Character) ((Method) method).invoke(null, callArgs);

                } catch (Throwable err) {
                    failure = err;
                    break l1;
                }

                // An odd length leaves out the last char, which is only shifted; for example,
                // length 5 sets decoded[4] = chars[4] - shift and pairs (0,1) and (2,3).
                char[] decoded = new char[length];
                int half;

                if (length % 2 != 0) {
                    half = length - 1;
                    decoded[half] = (char) (chars[half] - shift);
                } else {
                    half = length;
                }

                // Pairs are processed only when at least one full pair exists.
                if (half > 1) {
                    int next2 = cursorB + 41;
                    cursorA = next2 % 128;
                    int parity = next2 % 2;
                    int pos = 0;

                    while (true) {
                        // The position is written into media and read back, so the reflective
                        // calls see the current pair, and the next position is taken from media at
                        // the end of each pass.
                        media.AnalysisRequest = pos;
                        int p = media.AnalysisRequest;
                        if (p >= half) {
                            break;
                        }

                        char c = chars[p];
                        media.setAnalyses = c;
                        char c1 = chars[p + 1];
                        media.getMediaSet = c1;

                        // Two equal chars skip all lookups and are just shifted down by shift.
                        if (c == c1) {
                            decoded[p] = (char) (c - shift);
                            p++;
                            decoded[p] = (char) (c1 - shift);
                        } else {
                            int intValue;

                            try {
                                // The thirteen arguments alternate media and keyChar in the
                                // pattern the parameter types below declare; index 2, 5, 8 and 11
                                // carry keyChar.
                                Object[] callArgs = new Object[13];
                                callArgs[12] = media;
                                callArgs[11] = (int) keyChar;
                                callArgs[10] = media;
                                callArgs[9] = media;
                                callArgs[8] = (int) keyChar;
                                callArgs[7] = media;
                                callArgs[6] = media;
                                callArgs[5] = (int) keyChar;
                                callArgs[4] = media;
                                callArgs[3] = media;
                                callArgs[2] = (int) keyChar;
                                callArgs[1] = media;
                                callArgs[0] = media;

                                Object method = getIndex.AnalysisRequest(-1393398088);
                                if (method == null) {
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    char c2 = (char) ((uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)) - 1);
                                    int arg1 = android.os.Process.getGidForName(blank) + 40;
                                    int arg2 = 3002 - View.combineMeasuredStates(0, 0);
                                    byte len = (byte) 5;
                                    byte key = (byte) (len - 5);
                                    String spec = decodeText(len, key, (byte) key);

                                    Class[] types = new Class[13];
                                    types[0] = Object.class;
                                    types[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    types[2] = intType;
                                    types[3] = Object.class;
                                    types[4] = Object.class;
                                    types[5] = intType;
                                    types[6] = Object.class;
                                    types[7] = Object.class;
                                    types[8] = intType;
                                    types[9] = Object.class;
                                    types[10] = Object.class;
                                    types[11] = intType;
                                    types[12] = Object.class;

                                    method = getIndex.AnalysisRequest(c2, arg1, arg2, 308990913, false, spec, types);
                                }

                                // The returned int is compared with media.setMediaSet to pick
                                // which of the three picking rules applies.
                                intValue = (Integer) ((Method) method).invoke(null, callArgs);

                            } catch (Throwable err) {
                                failure = err;
                                break l1;
                            }

                            int pivot = media.setMediaSet;
                            // A match means a second lookup supplies the grid index of the first
                            // output char, while the second comes from getAnalyses * keyChar +
                            // setMediaSet.
                            if (intValue == pivot) {
                                int intValue1;

                                try {
                                    // Eleven arguments, again media and keyChar in the order the
                                    // types array declares.
                                    Object[] callArgs = new Object[11];
                                    callArgs[10] = media;
                                    callArgs[9] = (int) keyChar;
                                    callArgs[8] = media;
                                    callArgs[7] = (int) keyChar;
                                    callArgs[6] = (int) keyChar;
                                    callArgs[5] = media;
                                    callArgs[4] = media;
                                    callArgs[3] = (int) keyChar;
                                    callArgs[2] = (int) keyChar;
                                    callArgs[1] = media;
                                    callArgs[0] = media;

                                    Object method = getIndex.AnalysisRequest(432773401);
                                    if (method == null) {
                                        char c2 = (char) (Color.green(0) + 29959);
                                        int arg1 = 49 - Color.red(0);
                                        int arg2 = 3183 - TextUtils.indexOf(blank, blank);
                                        byte len = (byte) 0;
                                        byte key = (byte) len;
                                        String spec = decodeText(len, key, (byte) key);

                                        Class[] types = new Class[11];
                                        types[0] = Object.class;
                                        types[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        types[2] = intType;
                                        types[3] = intType;
                                        types[4] = Object.class;
                                        types[5] = Object.class;
                                        types[6] = intType;
                                        types[7] = intType;
                                        types[8] = Object.class;
                                        types[9] = intType;
                                        types[10] = Object.class;

                                        method = getIndex.AnalysisRequest(c2, arg1, arg2, -1487723424, false, spec, types);
                                    }

                                    intValue1 = (Integer) ((Method) method).invoke(null, callArgs);

                                } catch (Throwable err) {
                                    failure = err;
                                    break l1;
                                }

                                int j = media.getAnalyses * keyChar + media.setMediaSet;
                                int k = media.AnalysisRequest;
                                decoded[k] = src[intValue1];
                                decoded[k + 1] = src[j];

                            } else {
                                // Equal firstRow and getAnalyses values select the rule where both
                                // column values are first passed through IndexMath.wrap with
                                // keyChar and stored back into media.
                                int heightCode = media.firstRow;
                                int factor = media.getAnalyses;

                                if (heightCode == factor) {
                                    cursorA = (cursorB + 101) % 128;

                                    int j = media.getFolderId = IndexMath.wrap(media.getFolderId, keyChar, 1, keyChar);
                                    int k = media.setMediaSet = IndexMath.wrap(pivot, keyChar, 1, keyChar);
                                    int m = media.AnalysisRequest;

                                    decoded[m] = src[heightCode * keyChar + j];
                                    decoded[m + 1] = src[factor * keyChar + k];

                                } else {
                                    // Otherwise the first output uses firstRow with setMediaSet,
                                    // and the second uses getAnalyses with getFolderId.
                                    int j = factor * keyChar + media.getFolderId;
                                    int k = media.AnalysisRequest;

                                    decoded[k] = src[heightCode * keyChar + pivot];
                                    decoded[k + 1] = src[j];
                                }
                            }
                        }

                        // Steps two chars past the position held in media, which the calls above
                        // may have read.
                        pos = media.AnalysisRequest + 2;
                    }
                }

                cursorB = (cursorA + 69) % 128;

                // Every char, the shifted odd tail included, is XORed with 0x359a; for example,
                // 0x359b becomes 0x0001.
                for (int k = 0; k < length; k++) {
                    decoded[k] ^= 0x359a;
                }

                // The method returns nothing, so the text is handed back through the caller's
                // one-slot array.
                result[0] = new String(decoded);
                return;
            }
            // A reflective call wraps the invoked method's error in InvocationTargetException, so
            // its cause is thrown when present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }


    /**
     * Erasure makes the cast to T unchecked, so any Throwable is thrown as is; the
     * RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private Object invokeAnalyses(FlowCollector flow, Continuation<? super Unit> continuation) {
        // slotA becomes (slotB + 123) % 128, and the parity of that sum picks the return path
        // below.
        int slot = slotB + 123;
        slotA = slot % 128;
        int parity = slot % 2;

        // Each call runs on a new instance, so this instance's label is never changed by it.
        ABFlagsAttemptsCount$rundefault$2 copy = (ABFlagsAttemptsCount$rundefault$2)
                this.create(flow, (Continuation) continuation);

        Unit suspended = Unit.INSTANCE;

        if (parity != 0) {
            copy.invokeSuspend(suspended);
            throw null;
        }

        // Returns whatever invokeSuspend gives, Unit on the body path.
        return copy.invokeSuspend(suspended);
    }

    /**
     * Public and can be called again; decodeTable becomes empty and bias 180.
     */
    public static void initDecodeTable() {
        decodeTable = new byte[]{};
        bias = 180;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ABFlagsAttemptsCount$rundefault$2 copy = new ABFlagsAttemptsCount$rundefault$2(count, (Continuation) continuation);
        slotB = (slotA + 27) % 128;
        return copy;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        slotA = (slotB + 43) % 128;
        Object result = this.invokeAnalyses((FlowCollector) value, (Continuation) continuation);
        slotB = (slotA + 3) % 128;
        return result;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // The body never suspends and does not advance label, so one call runs it to completion.
        if (this.label == 0) {
            u_2.q(value);

            // The owner is passed in a one-element array to getMediaSet, together with three int
            // arguments, the last being the low 32 bits of the current time.
            component13.getAnalyses analyses =
                    ABFlagsAttemptsCount.analysesOf(count);

            fromOzMediaTagString mediaSet = (fromOzMediaTagString)
                    ABFlagsAttemptsCount.getMediaSet(
                            new Object[]{count},
                            -282963869,
                            282963875,
                            (int) System.currentTimeMillis()
                    );

            float level;

            // A missing media set gives the default level 0.6.
            if (mediaSet != null) {
                slotA = (slotB + 31) % 128;
                level = mediaSet.getAnalyses();
                slotA = (slotB + 15) % 128;
            } else {
                level = 0.6F;
            }

            analyses.setAnalyses(level);

            return Unit.INSTANCE;
        }

        // The length is 47 minus the sign of the converted degrees, so it is 47 when that value is
        // 0.
        byte shift = (byte) (-1 - TextUtils.lastIndexOf(StringDecryptor.getDecryptedString(""), '0'));
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int length = 47 - (degrees > 0.0 ? 1 : (degrees == 0.0 ? 0 : -1));

        Object[] result = new Object[1];
        decodeInto(shift, length, "", result);

        // The decoded text is interned and used as the exception message.
        String message = ((String) result[0]).intern();

        throw new IllegalStateException(message);
    }
}
