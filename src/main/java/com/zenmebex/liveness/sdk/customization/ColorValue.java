/*
 * Resolves a color setting to a packed ARGB int. colorWithAlpha takes one of two paths. For a
 * ResourceColor it reads the color from the Context's resources by id. For any other subtype it
 * rebuilds a class name character by character, using reflective helpers fetched through
 * MethodCache, checks that this object is an instance of that class, and parses the string from
 * ColorHex.getHex(). Either result then gets a new alpha byte taken from a percentage. The static
 * seed and state counters here, and those in ResourceColor, are shared by all instances and are
 * rewritten on each call.
 */
package com.zenmebex.liveness.sdk.customization;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.zenmebex.internal.CharDecodeState;
import com.zenmebex.internal.MethodCache;

import java.lang.reflect.Method;

import colors.ColorLimits;
import app.base.ColorTypeException;
import app.security.StringDecryptor;

public abstract class ColorValue {
    /**
     * Table read by the method-name builder in colorWithAlpha; the static initializer fills it
     * through initLookupBytes before any instance can exist.
     */
    public static byte[] lookupBytes = null;
    public static int decodeState;
    public static int decodeSeed;
    public static int branchSeed;
    public static int branchState;
    /**
     * XORed with a fixed constant before it is passed to CharDecodeState.prepare, and passed
     * unchanged as the third argument of every per-character helper call.
     */
    public static final long stringKey;

    static {
        initLookupBytes();
        decodeState = 0;
        decodeSeed = 1;
        branchSeed = 0;
        branchState = 1;
        stringKey = 1747114927940464535L;
    }

    private ColorValue() {}

    /**
     * The int argument is ignored and the private constructor does the work; ResourceColor passes
     * 0.
     */
    public ColorValue(int marker) {
        this();
    }

    /**
     * Static shortcut that resolves colorValue at full opacity by passing a null percent, which
     * colorWithAlpha treats as 100.
     */
    public static int resolveColor(ColorValue colorValue, Context context) {
        int seed = ColorValue.branchSeed;
        int next = seed + 61;
        branchState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        seed += 63;
        branchState = seed % 128;
        int colorWithAlpha = colorValue.colorWithAlpha(context, null);
        ColorValue.branchSeed = (branchState + 49) % 128;
        return colorWithAlpha;
    }

    public static void initLookupBytes() {
        lookupBytes = new byte[]{};
    }

    /**
     * Returns an ARGB int whose RGB bits come from a resource lookup or a parsed hex string and
     * whose top byte comes from alphaPercent. Any failure, checked or unchecked, is passed on
     * unchanged through rethrow.
     */
    public final int colorWithAlpha(Context context, Integer alphaPercent) {
        try {
            String decrypted = StringDecryptor.decrypt("");
            int next = ColorValue.branchState + 27;
            ColorValue.branchSeed = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            int parseColor;
            // Every subtype other than ResourceColor must pass the runtime class check below
            // before its hex string is parsed.
            if (!(this instanceof ResourceColor)) {
                int cipherShift = 1 - TextUtils.getOffsetAfter(decrypted, 0);
                Object[] classNameHolder = new Object[1];
                int step = ColorValue.decodeSeed + 73;
                int state = step % 128;
                decodeState = state;
                if (step % 2 != 0) {
                    throw null;
                }
                state += 89;
                ColorValue.decodeSeed = state % 128;
                char[] encoded = ""
                        .toCharArray();
                CharDecodeState cursor = new CharDecodeState();
                long key = ColorValue.stringKey;
                // prepare returns the working array. Its first four chars act as a key, selected
                // by index % 4, and each char from index 4 onward is replaced in place.
                char[] decoded = CharDecodeState.prepare(key ^ 0xa63ad900de98edcL, encoded, cipherShift);
                cursor.index = 4;
                // Decodes the name of the class this color must be an instance of.
                while (true) {
                    int index = cursor.index;
                    if (index >= decoded.length) {
                        break;
                    }
                    ColorValue.decodeSeed = (decodeState + 43) % 128;
                    int position = cursor.position = index - 4;
                    // Each char is combined with one of the four key chars; for example, index 6
                    // is mixed with decoded[2].
                    long mixed = decoded[index] ^ decoded[index % 4];
                    long positionLong = position;
                    Throwable error;
                    failed: {
                        char charValue;
                        try {
                            Object[] args = new Object[3];
                            args[2] = key;
                            args[1] = positionLong;
                            args[0] = mixed;
                            // The helper is fetched from MethodCache by numeric id and is resolved
                            // only when the cache returns null; the resolve arguments are derived
                            // from platform values.
                            Object method = MethodCache.get(-8072038);
                            if (method == null) {
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                char lookupChar = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                                int lookupLength = 40 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                int lookupOffset = 119 - (ViewConfiguration.getEdgeSlop() >> 16);
                                String name = StringDecryptor.decrypt("");
                                Class[] parameterTypes = new Class[3];
                                Class<Long> longType = long.class;
                                parameterTypes[0] = longType;
                                parameterTypes[1] = longType;
                                parameterTypes[2] = longType;
                                method = MethodCache.resolve(lookupChar, lookupLength, lookupOffset, 1092381155, false, name,
                                        parameterTypes);
                            }
                            // invoke returns a boxed Character that is unboxed here; a null or
                            // non-Character result throws and is handled by the catch below.
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break failed;
                        }
                        // Writing back in place lets the later helper calls and the final String
                        // see the replaced character.
                        decoded[index] = charValue;
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            // The second helper receives the cursor in both argument slots.
                            // Nothing else in the loop changes cursor.index, so the loop ends only
                            // when this call moves it past the end of the array.
                            Object method = MethodCache.get(-793192892);
                            if (method == null) {
                                char lookupChar = (char) (-1 - TextUtils.indexOf(decrypted, '0', 0));
                                int lookupLength = ImageFormat.getBitsPerPixel(0) + 40;
                                int lookupOffset = 2514 - ExpandableListView.getPackedPositionType(0L);
                                byte[] table = ColorValue.lookupBytes;
                                byte base = (byte) (table[0] - 1);
                                byte baseCopy = (byte) base;
                                int tableIndex = base * 3 + 4;
                                int lastIndex = (byte) baseCopy * 3;
                                // The name is lastIndex + 1 bytes long. Its first byte is the
                                // start value, and each later byte is the previous one minus the
                                // next table entry.
                                byte[] nameBytes = new byte[lastIndex + 1];
                                int current = baseCopy * 2 + 72;
                                int out = 0;
                                // Builds the method name byte by byte from the lookup table.
                                while (true) {
                                    nameBytes[out] = (byte) current;
                                    if (out == lastIndex) {
                                        method = MethodCache.resolve(lookupChar, lookupLength, lookupOffset, 1847618365, false,
                                                new String(nameBytes, 0), new Class[]{Object.class, Object.class});
                                        break;
                                    }
                                    out++;
                                    int delta = -table[tableIndex];
                                    tableIndex++;
                                    current += delta;
                                }
                            }
                            ((Method) method).invoke(null, args);
                            // continue returns to the outer loop and skips the error handling that
                            // follows the labeled block.
                            continue;
                        } catch (Throwable thrown) {
                            error = thrown;
                        }
                    }
                    // Reflective calls wrap exceptions in InvocationTargetException, so the
                    // underlying cause is thrown when there is one, and the wrapper itself
                    // otherwise.
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                // The four key chars are dropped; the rest is the class name, which is interned
                // and loaded with Class.forName.
                classNameHolder[0] = new String(decoded, 4, decoded.length - 4);
                if (!Class.forName(((String) classNameHolder[0]).intern()).isInstance(this)) {
                    // A subtype that is neither ResourceColor nor an instance of the loaded class
                    // is rejected with ColorTypeException.
                    throw new ColorTypeException();
                }
                int branch = ColorValue.branchSeed + 63;
                ColorValue.branchState = branch % 128;
                if (branch % 2 == 0) {
                    Color.parseColor(((ColorHex) this).getHex());
                    throw null;
                }
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and that exception reaches the caller.
                parseColor = Color.parseColor(((ColorHex) this).getHex());
            } else {
                // Resources.getColor(int) throws Resources.NotFoundException for an unknown id,
                // and this one-argument form applies no theme.
                Resources resources = context.getResources();
                ResourceColor resourceColor = (ResourceColor) this;
                // These ResourceColor counters are static state that ResourceColor's equals,
                // hashCode and toString also update.
                int step = ResourceColor.compareSeed + 17;
                int state = step % 128;
                ResourceColor.compareState = state;
                if (step % 2 != 0) {
                    int unused = 8 / 0;
                }
                state += 23;
                ResourceColor.compareSeed = state % 128;
                if (state % 2 == 0) {
                    int unused = 82 / 0;
                }
                parseColor = resources.getColor(resourceColor.resourceId);
            }
            // Scales the percent to 0..255. For example, 50 gives 127 (50 * 2.55 = 127.5,
            // truncated by the cast), and null counts as 100. Percents outside 0..100 give an
            // alpha outside 0..255 and are rejected; 120, for example, gives 306.
            int alpha = (int) ((alphaPercent != null ? alphaPercent.intValue() : 100) * 2.55F);
            int limit = ColorLimits.value;
            if (alpha < 0 || alpha > 255) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            }
            ColorValue.branchSeed = (ColorValue.branchState + 39) % 128;
            // The parsed color's own alpha is discarded, so 0xFF336699 at 50 percent becomes
            // 0x7F336699.
            return parseColor & 0xffffff | alpha << 24;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The generic cast lets checked throwables leave methods that declare none. The method always
     * throws, so its RuntimeException return type exists only so callers can write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
