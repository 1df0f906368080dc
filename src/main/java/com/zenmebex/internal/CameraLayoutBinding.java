/*
 * Holds typed references to the child views of one inflated camera screen layout. The public
 * inflate passes the inflated root to bind. bind looks up sixteen children by resource ID in a
 * fixed order and builds the binding only when every lookup returns non-null. On the first null it
 * leaves the nested chain and goes to a failure path that names that ID's resource. That path
 * calls decodeChars, which runs pairs of chars through sixteen rounds of reflectively resolved
 * methods, with decodeName building method names from cipherBytes. The static counters state and
 * opt are rewritten on most calls and kept in 0..127 by the modulo.
 */
package com.zenmebex.internal;

import views.StringTriple;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmebex.liveness.sdk.widgets.AutoFitTextureView;
import com.zenmebex.liveness.sdk.widgets.FaceFrameView;

import java.lang.reflect.Method;

import app.security.StringDecryptor;

public final class CameraLayoutBinding {
    /**
     * Byte table read by decodeName; its first element also supplies the decodeName arguments
     * inside decodeChars, so it must be assigned before any decode runs.
     */
    private static byte[] cipherBytes;

    private static int cipherSeed;

    /**
     * Recomputed inside decodeChars as (decodeStep + constant) % 128, so it stays in 0..127.
     */
    private static int decodeState;
    private static int decodeStep;

    /**
     * state and opt are each updated from the other plus a constant, modulo 128; no returned view
     * depends on them.
     */
    private static int state;
    private static int opt;

    /**
     * firstShiftKey and firstRoundKey feed the half-round that replaces the second char of a pair;
     * the second pair of keys feeds the half-round that replaces the first char.
     */
    private static char secondShiftKey;
    private static char secondRoundKey;
    private static char firstShiftKey;
    private static char firstRoundKey;

    /**
     * Each public view field is a child found by bind under its own resource ID, and none is null
     * once the constructor has run.
     */
    public final TextView appVersion;

    public final FaceFrameView videoCallButton;

    public final ImageButton sdkRootContainer;

    public final LinearLayout phoneNumberInput;

    public final TextView phoneNumberInputLayout;

    public final ImageView entryPointMomentShots;

    public final LottieAnimationView phoneNumberInputLayoutIfRoom;

    public final LottieAnimationView testAnimationInContainer;

    public final AutoFitTextureView initSdkWithRetryButton;

    public final PreviewView videoCallHolder;

    public final View initSdkRootContainer;

    public final RelativeLayout startCommand;

    public final TextView infoText;

    public final TextView btCompareFlow;

    public final TextView initSdkButton;

    public final Button btMakeCDR;

    // Root layout of the inflated view.
    private final RelativeLayout methodName;

    static {
        // Runs before the counters and keys are set, so cipherBytes is assigned before any
        // decodeName call can read it.
        initCipherBytes();
        decodeState = 0;
        decodeStep = 1;
        state = 0;
        opt = 1;
        secondShiftKey = '\u1e83';
        secondRoundKey = '\uff45';
        firstShiftKey = '\u65c4';
        firstRoundKey = '\u7616';
    }

    // Builds a name from the cipher bytes, starting at an offset derived from the arguments.
    private static String decodeName(int seed, int size, short start) {
        // The first output byte is seed * 55 + 67, truncated to a byte; the output length is
        // always odd, size * 2 + 1, and reading starts at source index 4 - start * 3.
        int value = seed * 55 + 67;
        int length = size * 2 + 1;
        byte[] source = cipherBytes;
        int index = 4 - start * 3;
        byte[] out = new byte[length];
        int pos;
        if (source == null) {
            value = -value + index;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        // Each later byte is the previous value minus the next source byte. For example, with seed
        // 1, size 1 and start 0, value is 122 and length is 3, so out is {122, 122 - source[4],
        // that minus source[5]}.
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            // When length is 1 this returns after the first byte without reading source; a
            // negative size gives a negative length and the array allocation throws.
            if (next == length) {
                // The hibyte constructor maps each byte b to char (b & 0xff), so every char is in
                // 0..255.
                return new String(out, 0);
            }
            value = -source[index] + value;
            index++;
            pos = next;
        }
    }

    /**
     * Private, so instances come only from bind, which passes the root and the sixteen children
     * already checked for null.
     */
    private CameraLayoutBinding(RelativeLayout rootLayout, TextView appVersion, FaceFrameView videoCallButton,
              ImageButton sdkRootContainer, LinearLayout phoneNumberInput, TextView phoneNumberInputLayout,
              ImageView entryPointMomentShots, LottieAnimationView phoneNumberInputLayoutIfRoom, LottieAnimationView testAnimationInContainer, AutoFitTextureView initSdkWithRetryButton,
              PreviewView videoCallHolder, View initSdkRootContainer, RelativeLayout startCommand, TextView infoText,
              TextView btCompareFlow, TextView initSdkButton, Button btMakeCDR) {
        this.methodName = rootLayout;
        this.appVersion = appVersion;
        this.videoCallButton = videoCallButton;
        this.sdkRootContainer = sdkRootContainer;
        this.phoneNumberInput = phoneNumberInput;
        this.phoneNumberInputLayout = phoneNumberInputLayout;
        this.entryPointMomentShots = entryPointMomentShots;
        this.phoneNumberInputLayoutIfRoom = phoneNumberInputLayoutIfRoom;
        this.testAnimationInContainer = testAnimationInContainer;
        this.initSdkWithRetryButton = initSdkWithRetryButton;
        this.videoCallHolder = videoCallHolder;
        this.initSdkRootContainer = initSdkRootContainer;
        this.startCommand = startCommand;
        this.infoText = infoText;
        this.btCompareFlow = btCompareFlow;
        this.initSdkButton = initSdkButton;
        this.btMakeCDR = btMakeCDR;
    }

    // Decodes the string two chars at a time through reflectively resolved round functions.
    private static void decodeChars(String paramString, int paramInt, Object[] paramArrayOfObject) {
        // Every failure, including a null string or an exception from a reflective call, leaves
        // through the outer catch via rethrow without being wrapped again.
        try {
            Object source;
            if (paramString != null) {
                decodeState = (decodeStep + 39) % 128;
                source = paramString.toCharArray();
            } else {
                source = paramString;
            }
            // The input is read in pairs at position and position + 1, so an odd-length string
            // reads past the end on its last pair and throws.
            char[] paramString2 = (char[]) source;
            // The cursor is advanced only by the reflective call after each pair is stored; the
            // outer loop depends on that call to reach the end of the input.
            DecodeCursor param = new DecodeCursor();
            char[] arr = new char[paramString2.length];
            param.position = 0;
            char[] coded = new char[2];
            outer:
            while (true) {
                int position = param.position;
                if (position >= paramString2.length) {
                    break;
                }
                coded[0] = paramString2[position];
                position++;
                coded[1] = paramString2[position];
                // code starts at 58224 and drops by 40503 per round: 17721 after round one and
                // -22782 after round two, in plain int arithmetic.
                int code = 58224;
                int calc = 0;
                Throwable error;
                while (true) {
                    String decrypted = StringDecryptor.decrypt("");
                    // Sixteen rounds per pair, each made of two half-rounds that alternately
                    // replace coded[1] and coded[0].
                    if (calc < 16) {
                        char second = coded[1];
                        char first = coded[0];
                        // Because + binds tighter than ^, this is (first + code) XOR ((first << 4)
                        // + key); casting the long XOR to int and then to char keeps only its low
                        // 16 bits.
                        int mixed = first + code
                                ^ (first << 4) + (char) (int) (firstShiftKey ^ 0xaa057593a821e199L);
                        int shifted = first >>> 5;
                        char roundKey = firstRoundKey;
                        char result;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) roundKey;
                            args[2] = shifted;
                            args[1] = mixed;
                            args[0] = (int) second;
                            // The Method is fetched from MethodCache under a fixed key; only when
                            // it is absent are platform-call results folded into the id, offset
                            // and length arguments for MethodCache.resolve.
                            Object method = MethodCache.lookup(-1107524369);
                            if (method == null) {
                                char id = (char) (Color.red(0) + 52251);
                                int offset = 46 - android.os.Process.getGidForName(decrypted);
                                int length = View.getDefaultSize(0, 0) + 1611;
                                byte b = (byte) (cipherBytes[0] - 1);
                                byte b1 = (byte) b;
                                String name = decodeName(b, b1, (byte) b1);
                                Class[] types = new Class[4];
                                Class<Integer> intType = int.class;
                                types[0] = intType;
                                types[1] = intType;
                                types[2] = intType;
                                types[3] = intType;
                                method = MethodCache.resolve(id, offset, length, 56899990, false, name, types);
                            }
                            // The target is static, so the receiver is null; its four int
                            // arguments are the other char, the mixed value, the shifted value and
                            // the round key, and it returns a boxed Character.
                            result = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        // The second char is replaced first, and the second half-round uses that
                        // new value, so the two half-rounds cannot be reordered.
                        coded[1] = result;
                        char head = coded[0];
                        int mixedNext = result + code ^ (result << 4) + (char) (int) (secondShiftKey ^ 0xaa057593a821e199L);
                        int shiftedNext = result >>> 5;
                        char roundKeyNext = secondRoundKey;
                        char resultNext;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) roundKeyNext;
                            args[2] = shiftedNext;
                            args[1] = mixedNext;
                            args[0] = (int) head;
                            // Same cache key as the first half-round, so once either half-round
                            // has resolved the method, both reuse the same Method.
                            Object method = MethodCache.lookup(-1107524369);
                            if (method == null) {
                                char id = (char) (52250 - (byte) KeyEvent.getModifierMetaStateMask());
                                int offset = 47 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                float maxVolume = AudioTrack.getMaxVolume();
                                int length = 1612 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                                byte b = (byte) (cipherBytes[0] - 1);
                                byte b1 = (byte) b;
                                String name = decodeName(b, b1, (byte) b1);
                                Class[] types = new Class[4];
                                Class<Integer> intType = int.class;
                                types[0] = intType;
                                types[1] = intType;
                                types[2] = intType;
                                types[3] = intType;
                                method = MethodCache.resolve(id, offset, length, 56899990, false, name, types);
                            }
                            resultNext = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        coded[0] = resultNext;
                        code -= 40503;
                        calc++;
                        decodeState = (decodeStep + 21) % 128;
                        continue;
                    }
                    int current = param.position;
                    // The decoded pair goes back to the same two positions it was read from, so
                    // arr keeps the input's length and order.
                    arr[current] = coded[0];
                    arr[current + 1] = coded[1];
                    try {
                        Object[] args = new Object[2];
                        args[1] = param;
                        args[0] = param;
                        // The cursor object is passed as both arguments; this call is the only
                        // place its position changes between pairs.
                        Object method = MethodCache.lookup(-2071584778);
                        if (method == null) {
                            char id = (char) TextUtils.getOffsetBefore(decrypted, 0);
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            int offset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 43;
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            int length = 2280 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                            byte b = (byte) cipherBytes[0];
                            byte b1 = (byte) (b - 1);
                            method = MethodCache.resolve(id, offset, length, 975086223, false, decodeName(b, b1, (byte) b1),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        // Success moves on to the next pair; reaching the break below means this
                        // call failed.
                        continue outer;
                    } catch (Throwable t) {
                        error = t;
                    }
                    break;
                }
                // An InvocationTargetException carries the target's own exception as its cause, so
                // the cause is thrown in its place when there is one.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // Keeps only the first paramInt decoded chars and returns them in slot 0, so the
            // caller's array needs at least one element.
            paramArrayOfObject[0] = new String(arr, 0, paramInt);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Passes a null parent and false, so the private overload never touches the parent and the
     * returned root is not attached to anything.
     */
    public static CameraLayoutBinding inflate(LayoutInflater paramLayoutInflater) {
        int i = state + 13;
        opt = i % 128;
        int parity = i % 2;
        CameraLayoutBinding authtoken = inflate(paramLayoutInflater, (ViewGroup)null, false);
        int i1 = opt + 15;
        state = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return authtoken;
    }

    private static CameraLayoutBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
        View view;
        state = (opt + 13) % 128;
        // attachToRoot is always false here, so the parent is used only for layout parameters;
        // attaching happens separately below.
        view = paramLayoutInflater.inflate(2131558428, paramViewGroup, false);
        // Attaching requires a non-null parent; the public overload never takes this branch.
        if (paramBoolean) {
            state = (opt + 113) % 128;
            paramViewGroup.addView(view);
            state = (opt + 13) % 128;
        }
        return bind(view);
    }

    public static CameraLayoutBinding bind(View paramView) {
        // sum always holds the ID being looked up, so when a lookup fails it still names the first
        // missing child for the failure path.
        int sum = 2131361878;
        // Lookups run in a fixed order and stop at the first null; a view of an unexpected class
        // fails at its cast rather than at the null check.
        TextView textView = (TextView)StringTriple.findChildViewById(paramView, 2131361878);
        if (textView != null) {
            sum = 2131361922;
            FaceFrameView faceFrameView = (FaceFrameView)StringTriple.findChildViewById(paramView, 2131361922);
            if (faceFrameView != null) {
                sum = 2131361932;
                ImageButton imageButton = (ImageButton)StringTriple.findChildViewById(paramView, 2131361932);
                if (imageButton != null) {
                    sum = 2131361948;
                    LinearLayout linearLayout = (LinearLayout)StringTriple.findChildViewById(paramView, 2131361948);
                    if (linearLayout != null) {
                        sum = 2131361950;
                        TextView textView1 = (TextView)StringTriple.findChildViewById(paramView, 2131361950);
                        if (textView1 != null) {
                            sum = 2131361951;
                            ImageView imageView = (ImageView)StringTriple.findChildViewById(paramView, 2131361951);
                            if (imageView != null) {
                                sum = 2131361952;
                                LottieAnimationView lottieAnimationView = (LottieAnimationView)StringTriple.findChildViewById(paramView, 2131361952);
                                if (lottieAnimationView != null) {
                                    sum = 2131361954;
                                    LottieAnimationView lottieAnimationView1 = (LottieAnimationView)StringTriple.findChildViewById(paramView, 2131361954);
                                    if (lottieAnimationView1 != null) {
                                        sum = 2131361974;
                                        AutoFitTextureView autoFitTextureView = (AutoFitTextureView)StringTriple.findChildViewById(paramView, 2131361974);
                                        if (autoFitTextureView != null) {
                                            sum = 2131361975;
                                            PreviewView previewView = (PreviewView)StringTriple.findChildViewById(paramView, 2131361975);
                                            if (previewView != null) {
                                                sum = 2131362021;
                                                View view = StringTriple.findChildViewById(paramView, 2131362021);
                                                if (view != null) {
                                                    sum = 2131362051;
                                                    RelativeLayout relativeLayout = (RelativeLayout)StringTriple.findChildViewById(paramView, 2131362051);
                                                    if (relativeLayout != null) {
                                                        sum = 2131362060;
                                                        TextView textView2 = (TextView)StringTriple.findChildViewById(paramView, 2131362060);
                                                        if (textView2 != null) {
                                                            sum = 2131362061;
                                                            TextView textView3 = (TextView)StringTriple.findChildViewById(paramView, 2131362061);
                                                            if (textView3 != null) {
                                                                sum = 2131362066;
                                                                TextView textView4 = (TextView)StringTriple.findChildViewById(paramView, 2131362066);
                                                                if (textView4 != null) {
                                                                    sum = 2131362067;
                                                                    Button button = (Button)StringTriple.findChildViewById(paramView, 2131362067);
                                                                    if (button != null) {
                                                                        // The root itself must be a RelativeLayout; this
                                                                        // cast is its only type check.
                                                                        RelativeLayout relativeLayout1 = (RelativeLayout)paramView;
                                                                        CameraLayoutBinding bar = new CameraLayoutBinding(relativeLayout1, textView, faceFrameView, imageButton, linearLayout,
                                                                                textView1, imageView, lottieAnimationView,
                                                                                lottieAnimationView1, autoFitTextureView,
                                                                                previewView, view, relativeLayout,
                                                                                textView2, textView3, textView4, button);
                                                                        int sum2 = opt + 95;
                                                                        state = sum2 % 128;
                                                                        if (sum2 % 2 != 0) {
                                                                            throw null;
                                                                        }
                                                                        return bar;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            else {
                                                // These else branches only update a counter; control
                                                // then falls through to the failure path below.
                                                int next = opt + 33;
                                                state = next % 128;
                                            }
                                        }
                                    }
                                }
                            }
                            else {
                                int next = opt + 13;
                                state = next % 128;
                            }
                        }
                    }
                    else {
                        int next = opt + 107;
                        state = next % 128;
                    }
                }
            }
        }
        // Converts the failing ID into its resource name through the view's Resources.
        String missingId = paramView.getResources().getResourceName(sum);
        // Color.green(0) is 0, so decodeChars is asked for 31 chars.
        int length = Color.green(0) + 31;
        Object[] pos = new Object[1];
        decodeChars("", length, pos);
        String builder = ((String)pos[0]).intern();
        // The exception message joins the decodeChars result with the missing child's resource
        // name.
        String message = builder.concat(missingId);
        NullPointerException e = new NullPointerException(message);
        throw e;
    }

    /**
     * Public and called by the static initializer; calling it again resets the byte table and
     * cipherSeed to the same values.
     */
    public static void initCipherBytes() {
        cipherBytes = new byte[]{};
        cipherSeed = 49;
    }

    /**
     * Returns the root that bind cast to RelativeLayout, the same object the binding was built
     * from.
     */
    public final RelativeLayout getRootLayout() {
        RelativeLayout relativeLayout = methodName;
        int next = opt + 125;
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return relativeLayout;
    }

    /**
     * Returns the same root as getRootLayout, typed as View, after updating the counters on both
     * sides of the call.
     */
    public final View getRoot() {
        state = (opt + 71) % 128;
        RelativeLayout relativeLayout = getRootLayout();
        opt = (state + 59) % 128;
        return relativeLayout;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
