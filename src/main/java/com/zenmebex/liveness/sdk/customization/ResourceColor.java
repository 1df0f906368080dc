/*
 * Represents a color as an Android resource id, which ColorValue.colorWithAlpha reads from the
 * Context's resources when it meets this type. equals and hashCode use only the id. toString
 * builds a label at runtime: CharDecodeState.prepare yields a working array whose first four chars
 * key the rest, and two reflective helpers from MethodCache replace each later char. The id and
 * ')' are then appended. compareSeed and compareState are static counters that
 * ColorValue.colorWithAlpha also updates; textSeed and textState are used only by toString.
 */
package com.zenmebex.liveness.sdk.customization;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import com.zenmebex.internal.CharDecodeState;
import com.zenmebex.internal.MethodCache;

import java.lang.reflect.Method;

import app.security.StringDecryptor;
import util.ArrayOps;

public final class ResourceColor extends ColorValue {
    /**
     * Read by the method-name builder in toString; the static initializer makes it non-null before
     * first use.
     */
    public static byte[] resolveBytes = null;
    public static int textState;
    public static int textSeed;
    public static int compareState;
    public static int compareSeed;
    /**
     * XORed with a fixed constant for CharDecodeState.prepare, and passed unchanged as the third
     * argument of each per-character helper call.
     */
    public static final long textKey;

    /**
     * The Android resource id that ColorValue.colorWithAlpha passes to Resources.getColor.
     */
    public final int resourceId;

    static {
        initResolveBytes();
        textState = 0;
        textSeed = 1;
        compareState = 0;
        compareSeed = 1;
        textKey = 7457667695270541450L;
    }

    public ResourceColor(int resourceId) {
        // The base constructor ignores its argument.
        super(0);
        this.resourceId = resourceId;
    }

    public static void initResolveBytes() {
        resolveBytes = new byte[]{};
    }

    @Override
    public final boolean equals(Object obj) {
        int seed = ResourceColor.compareSeed;
        int next = seed + 53;
        ResourceColor.compareState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // Identity returns true before the id comparison.
        if (this == obj) {
            seed += 91;
            ResourceColor.compareState = seed % 128;
            return true;
        }
        if (!(obj instanceof ResourceColor)) {
            return false;
        }
        ResourceColor other = (ResourceColor) obj;
        // Only the ids are compared, so two instances for the same id are equal.
        return resourceId == other.resourceId;
    }

    @Override
    public final int hashCode() {
        compareSeed = (compareState + 3) % 128;
        // Integer.hashCode returns the id itself, so equal ids give equal hashes.
        int hashCode = Integer.hashCode(resourceId);
        compareSeed = (compareState + 19) % 128;
        return hashCode;
    }

    // Decodes the label text and appends the resource id and a closing parenthesis.
    @Override
    public final String toString() {
        try {
            StringBuilder builder = new StringBuilder();
            int cipherShift = -1 - android.os.Process.getGidForName(StringDecryptor.decrypt(""));
            int step = ResourceColor.textSeed + 121;
            textState = step % 128;
            if (step % 2 != 0) {
                int unused = 19 / 0;
            }
            char[] encoded = ""
                    .toCharArray();
            CharDecodeState cursor = new CharDecodeState();
            long key = ResourceColor.textKey;
            // The cursor starts at index 4, which leaves the first four chars as the key that is
            // indexed by index % 4.
            char[] decoded = CharDecodeState.prepare(0xa63ad900de98edcL ^ key, encoded, cipherShift);
            cursor.index = 4;
            ResourceColor.textSeed = (textState + 21) % 128;
            while (true) {
                int index = cursor.index;
                if (index >= decoded.length) {
                    break;
                }
                int position = cursor.position = index - 4;
                // For example, index 9 is combined with decoded[1].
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
                        // Uses the same cache id and parameter types as the first helper in
                        // ColorValue.colorWithAlpha, and is resolved only on a cache miss.
                        Object method = MethodCache.get(-8072038);
                        if (method == null) {
                            char lookupChar = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            int lookupLength = 40 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                            int lookupOffset = Color.green(0) + 119;
                            String name = StringDecryptor.decrypt("");
                            Class[] parameterTypes = new Class[3];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            method = MethodCache.resolve(lookupChar, lookupLength, lookupOffset, 1092381155, false, name,
                                    parameterTypes);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        error = thrown;
                        break failed;
                    }
                    // Writing back in place lets the next helper and the final label see the
                    // replaced char.
                    decoded[index] = charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        // The cursor is passed in both slots. The loop ends only once this call
                        // moves cursor.index past the array's end.
                        Object method = MethodCache.get(-793192892);
                        if (method == null) {
                            char lookupChar = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                            int lookupLength = (ViewConfiguration.getTapTimeout() >> 16) + 39;
                            float length = PointF.length(0.0F, 0.0F);
                            int lookupOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 2514;
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            int tableIndex = 4 - zero * 2;
                            // lastIndex is 0, so nameBytes holds one byte; the loop writes it and
                            // resolves on its first pass without reading the table.
                            int lastIndex = (byte) zeroCopy * 4;
                            int current = zeroCopy * 2 + 72;
                            byte[] nameBytes = new byte[lastIndex + 1];
                            byte[] table = ResourceColor.resolveBytes;
                            int delta = 0;
                            int nextOut = 0;
                            int out = 0;
                            int pending;
                            if (table == null) {
                                delta = tableIndex;
                                nextOut = 0;
                                pending = 1;
                            } else {
                                out = 0;
                                pending = 0;
                            }
                            // Builds the method name byte by byte from the lookup table.
                            while (true) {
                                // The pending flag splits each step in two: once a table delta has
                                // been read, the next pass adds it and moves the output position
                                // before the next write.
                                if (pending != 0) {
                                    tableIndex++;
                                    current += delta;
                                    out = nextOut;
                                    pending = 0;
                                    continue;
                                }
                                nameBytes[out] = (byte) current;
                                nextOut = out + 1;
                                if (out == lastIndex) {
                                    method = MethodCache.resolve(lookupChar, lookupLength, lookupOffset, 1847618365, false,
                                            new String(nameBytes, 0), new Class[]{Object.class, Object.class});
                                    break;
                                }
                                delta = table[tableIndex];
                                pending = 1;
                            }
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        error = thrown;
                    }
                }
                // Reflective failures arrive wrapped, so the cause is thrown when present, and the
                // wrapper otherwise.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // The four key chars are left out of the label before the id and ')' are appended.
            String result = ArrayOps.appendAndBuild(
                    builder.append(((String) (new Object[]{new String(decoded, 4, decoded.length - 4)})[0]).intern()),
                    resourceId, ')');
            ResourceColor.compareState = (compareSeed + 115) % 128;
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Always throws its argument unchanged, checked or not; the return type only allows throw
     * rethrow(...) at call sites.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
