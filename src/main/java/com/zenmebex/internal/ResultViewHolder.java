/*
 * Binds a LinearLayout-rooted layout to its Button, TextView and ScrollView children so callers
 * can use the public fields directly. inflate goes through inflateView, which inflates without
 * attaching, and then bind. bind looks up each child by resource id and throws
 * NullPointerException naming the first missing one. That message's prefix comes from decode,
 * which rebuilds characters with CharDecoder and helpers resolved through MethodCache. inflate,
 * bind and the root getters also advance branchState/branchStep modulo 128, which changes no
 * returned value.
 */
package com.zenmebex.internal;


import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Method;

import app.security.StringDecryptor;

public final class ResultViewHolder {
    private static byte[] keyBytes = null;
    private static int keyOffset = 0;
    private static int decodeState;
    private static int decodeStep;
    private static int branchState;
    private static int branchStep;
    /**
     * XORed with a constant for CharDecoder.prepare, and passed raw to the per-character
     * reflective call.
     */
    private static long decodeKey;

    /**
     * Set once by the constructor from bind. The root layout stays private and is exposed through
     * getRootLayout and getRoot.
     */
    public final Button button;
    private final LinearLayout layout;
    public final TextView textView;
    public final ScrollView scrollView;

    static {
        initStatics();
        decodeState = 0;
        decodeStep = 1;
        branchState = 0;
        branchStep = 1;
        decodeKey = -7126183842284779571L;
    }

    // Builds a name from the key bytes, used for reflective method lookups.
    private static String decodeName(short size, byte seed, int start) {
        // The output length is 1 - 2*size, so size must be zero or negative; size -1 yields three
        // bytes. The only call passes 0, which returns one character from seed*4+72 without
        // reading keyBytes.
        int index = start * 2 + 4;
        int doubled = size * 2;
        byte[] key = keyBytes;
        int value = seed * 4 + 72;
        byte[] bytes = new byte[1 - doubled];
        int end = 0 - doubled;
        int pos;
        if (key == null) {
            value = end + index;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            bytes[pos] = (byte) value;
            if (pos == end) {
                return new String(bytes, 0);
            }
            // Each later byte adds the next key byte, starting at key[start*2+4].
            byte b = key[index];
            pos++;
            value += b;
            index++;
        }
    }

    private ResultViewHolder(LinearLayout linearLayout, Button button, TextView textView, ScrollView scrollView) {
        layout = linearLayout;
        this.button = button;
        this.textView = textView;
        this.scrollView = scrollView;
    }

    // Decodes an obfuscated string and stores it in objArr[0].
    private static void decode(String str, int i, Object[] objArr) {
        try {
            String decryptedString = StringDecryptor.getDecryptedString("");
            int step = decodeStep;
            int i2 = step + 25;
            decodeState = i2 % 128;
            Object chars;
            if (i2 % 2 != 0) {
                int i3 = 9 / 0;
                // A non-null str becomes its char array. A null str is carried through as null
                // into CharDecoder.prepare.
                if (str == null) {
                    chars = str;
                } else {
                    step += 61;
                    decodeState = step % 128;
                    chars = str.toCharArray();
                }
            } else if (str == null) {
                chars = str;
            } else {
                step += 61;
                decodeState = step % 128;
                chars = str.toCharArray();
            }
            char[] charArray = (char[]) chars;
            CharDecoder decoder = new CharDecoder();
            // The prepared array begins with four header chars. That is why processing starts at
            // position 4 and the result skips them.
            char[] decoded = CharDecoder.prepare(decodeKey ^ 0xa63ad900de98edcL, charArray, i);
            decoder.position = 4;
            while (true) {
                int position = decoder.position;
                if (position >= decoded.length) {
                    break;
                }
                decodeStep = (decodeState + 11) % 128;
                int offset = decoder.offset = position - 4;
                // Each char from position 4 on is XORed with header slot position % 4. It is then
                // passed with its offset past the header and decodeKey to a (long,long,long)->char
                // method, whose result overwrites the slot in place. For example, position 6 uses
                // slot 2 and offset 2.
                long l = decoded[position] ^ decoded[position % 4];
                long l1 = offset;
                long key = decodeKey;
                Throwable failure;
                decoding: {
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = l1;
                        args[0] = l;
                        Object method = MethodCache.get(-8072038);
                        if (method == null) {
                            float minVolume = AudioTrack.getMinVolume();
                            char c = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                            int i3 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 40;
                            int i4 = Color.green(0) + 119;
                            String name = StringDecryptor.getDecryptedString("");
                            Class[] types = new Class[3];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            method = MethodCache.resolve(c, i3, i4, 1092381155, false, name, types);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break decoding;
                    }
                    decoded[position] = charValue;
                    try {
                        // The second reflective call receives the decoder as both arguments. The
                        // loop body never assigns decoder.position itself, so progress through the
                        // array relies on this call.
                        Object[] args = new Object[2];
                        args[1] = decoder;
                        args[0] = decoder;
                        Object method = MethodCache.get(-793192892);
                        if (method == null) {
                            char c = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                            int i3 = 38 - TextUtils.indexOf(decryptedString, '0', 0, 0);
                            int i4 = TextUtils.getTrimmedLength(decryptedString) + 2514;
                            byte b = (byte) 0;
                            byte b2 = (byte) b;
                            method = MethodCache.resolve(c, i3, i4, 1847618365, false, decodeName(b, b2, (byte) b2),
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        // Reached only when both calls succeed. It skips the error unwrapping
                        // below.
                        continue;
                    } catch (Throwable t) {
                        failure = t;
                    }
                }
                // Unwraps the InvocationTargetException from Method.invoke when it carries a
                // cause; otherwise the wrapper itself is thrown.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Drops the four header chars and keeps everything after them.
            objArr[0] = new String(decoded, 4, decoded.length - 4);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final LinearLayout getRootLayout() {
        int i = branchStep = (branchState + 5) % 128;
        LinearLayout rootLayout = layout;
        branchState = (i + 97) % 128;
        return rootLayout;
    }

    /**
     * Returns the same LinearLayout as getRootLayout, typed as View.
     */
    public final View getRoot() {
        branchStep = (branchState + 1) % 128;
        LinearLayout rootLayout = getRootLayout();
        branchState = (branchStep + 13) % 128;
        return rootLayout;
    }

    public static void initStatics() {
        keyBytes = new byte[]{};
        keyOffset = 112;
    }

    public static ResultViewHolder inflate(LayoutInflater layoutInflater) {
        branchStep = (branchState + 23) % 128;
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a hierarchy.
        ResultViewHolder inflateView = inflateView(layoutInflater, null, false);
        branchState = (branchStep + 75) % 128;
        return inflateView;
    }

    private static ResultViewHolder inflateView(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        branchState = (branchStep + 51) % 128;
        // inflate is always told not to attach. When z is true the view is added to viewGroup
        // afterwards, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131558429, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
            branchState = (branchStep + 41) % 128;
        }
        return bind(inflate);
    }

    private static ResultViewHolder bind(View view) {
        branchStep = (branchState + 17) % 128;
        // i always holds the id being looked up, so after a failed lookup it identifies that view
        // for the error message.
        int i = 2131361884;
        Button button = (Button) view.findViewById(2131361884);
        if (button != null) {
            i = 2131361950;
            TextView textView = (TextView) view.findViewById(2131361950);
            if (textView != null) {
                i = 2131361993;
                ScrollView scrollView = (ScrollView) view.findViewById(2131361993);
                if (scrollView != null) {
                    // The inflated root itself is cast to LinearLayout, so a layout with another
                    // root type fails with ClassCastException here.
                    return new ResultViewHolder((LinearLayout) view, button, textView, scrollView);
                }
            } else {
                branchStep = (branchState + 115) % 128;
            }
        }
        // The message is the decoded prefix followed by the resource name of the missing id.
        String resourceName = view.getResources().getResourceName(i);
        Object[] objArr = new Object[1];
        decode("", 1 - (ViewConfiguration.getTouchSlop() >> 8), objArr);
        throw new NullPointerException(((String) objArr[0]).intern().concat(resourceName));
    }

    /**
     * Erasure makes the cast unchecked, so any Throwable propagates unchanged without being
     * declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
