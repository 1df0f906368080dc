/*
 * Holds an immutable pair of int coordinates that Gson maps to the JSON keys x and y, and gives
 * them value equality, hashing and a text form. toString builds its label pieces by calling
 * decode. decode gets helper methods through MethodCache, naming them with decodeName, and
 * rebuilds characters from byteTable or shortTable. Each non-trivial method updates the shared
 * static counters branchState/branchStep or decodeState/decodeStep, always reduced modulo 128.
 * hashCode and equals branch on the parity of these counters, so which path runs depends on
 * earlier calls.
 */
package com.zenmebex.internal;

import app.callbacks.Strings;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import app.security.StringDecryptor;
import com.google.gson.annotations.SerializedName;

final class Point {
    /**
     * Key bytes read by decodeName. initStatics replaces the initial null with an empty array
     * before any other static setup.
     */
    private static byte[] keyBytes = null;
    private static int keyOffset = 0;
    private static short[] shortTable;
    /**
     * Rolling counters kept in 0..127. They feed only parity checks or each other's next value,
     * never a returned coordinate.
     */
    private static int decodeState;
    private static int decodeStep;
    private static int branchState;
    private static int branchStep;
    /**
     * Passed raw as an argument to the reflective calls, and also XORed with the long constant and
     * narrowed for use as an index offset.
     */
    private static int tableOffset;
    /**
     * Used raw as the second argument of the length lookup, and XORed and narrowed as the bias
     * added to a count read from a table.
     */
    private static int charBias;
    /**
     * Passed unchanged as the third argument of the four-argument reflective builder call in
     * decode.
     */
    private static int builderKey;
    private static byte[] byteTable;
    /**
     * Gson reads and writes this field under the key x, and yCoord under y, whatever the Java
     * field names are.
     */
    @SerializedName("x")
    private final int xCoord;
    @SerializedName("y")
    private final int yCoord;

    static {
        initStatics();
        decodeState = 0;
        decodeStep = 1;
        branchState = 0;
        branchStep = 1;
        tableOffset = 42568850;
        charBias = -2135915347;
        builderKey = -1072035875;
        // An empty array is still non-null, so the hasTable test in decode selects the byteTable
        // path.
        byteTable = new byte[]{};
    }

    // Builds a name from the key bytes, used for reflective method lookups.
    private static String decodeName(int start, short seed, short size) {
        // Produces size*2+1 bytes. The first byte is seed*2+66, and each later byte subtracts
        // key[index] after index has advanced, so the first key byte read is key[start+5]. Every
        // call in this class passes size 0, which returns a one-character string without reading
        // the key.
        int value = seed * 2 + 66;
        byte[] key = keyBytes;
        int end = size * 2;
        int index = start + 4;
        byte[] bytes = new byte[end + 1];
        int pos;
        if (key == null) {
            value = -value + end;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            bytes[pos] = (byte) value;
            if (pos == end) {
                // The String(byte[], int hibyte) constructor with hibyte 0 makes each char the
                // unsigned low 8 bits of its byte.
                return new String(bytes, 0);
            }
            pos++;
            index++;
            value = -key[index] + value;
        }
    }

    /**
     * Both coordinates are final, so equals and hashCode results stay fixed for the object's
     * lifetime.
     */
    public Point(int i, int i2) {
        this.xCoord = i;
        this.yCoord = i2;
    }

    // Decodes an obfuscated string and stores it in result[0].
    private static void decode(byte mask, int index, int builderArg, int lengthArg, short shift, Object[] result) {
        // Every failure, checked or not, ends in the outer catch and leaves through sneakyThrow,
        // so callers get the original exception type without a throws clause.
        try {
            DecodeCursor cursor = new DecodeCursor();
            StringBuilder sb = new StringBuilder();
            int bias = Point.charBias;
            Throwable failure;
            decoding: {
                int length;
                try {
                    // First reflective call: an (int,int)->int method applied to lengthArg and
                    // charBias gives the character count. The value -1 switches to reading the
                    // count from a table.
                    Object[] args = new Object[2];
                    args[1] = bias;
                    args[0] = lengthArg;
                    // MethodCache.get returns null when nothing is stored under the id. Only then
                    // is the Method resolved from platform-derived numbers, a decodeName result
                    // and the listed parameter types.
                    Object method = MethodCache.get(-180918044);
                    if (method == null) {
                        char c = (char) (android.os.Process.myPid() >> 22);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int i = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 42;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int i2 = 2474 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                        byte b = (byte) -1;
                        String name = decodeName(b, (byte) (b & 0x1a), (byte) 0);
                        Class[] types = new Class[2];
                        types[1] = types[0] = int.class;
                        method = MethodCache.resolve(c, i, i2, 1269814685, false, name, types);
                    }
                    length = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    failure = t;
                    break decoding;
                }
                int fromTable;
                // fromTable is 1 only for the -1 sentinel. It is later added to the starting
                // index.
                if (length == -1) {
                    fromTable = 1;
                } else {
                    fromTable = 0;
                }
                if (fromTable != 0) {
                    byte[] table = Point.byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decoded = new byte[tableLength];
                        // Each table byte goes through a reflective int->byte method into a fresh
                        // array. The static byteTable itself stays unchanged.
                        for (int i = 0; i < tableLength; i++) {
                            decodeState = (decodeStep + 11) % 128;
                            byte value = table[i];
                            byte byteValue;
                            try {
                                Object[] args = {(int) value};
                                Object method = MethodCache.get(-363763247);
                                if (method == null) {
                                    char c = (char) View.getDefaultSize(0, 0);
                                    int i2 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 44;
                                    int i3 = (android.os.Process.myPid() >> 22) + 2553;
                                    byte b = (byte) -1;
                                    byte b2 = (byte) (b + 1);
                                    method = MethodCache.resolve(c, i2, i3, 1422513320, false, decodeName(b, b2, (byte) b2),
                                            new Class[]{int.class});
                                }
                                byteValue = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable t) {
                                failure = t;
                                break decoding;
                            }
                            decoded[i] = byteValue;
                        }
                        table = decoded;
                    }
                    // The count is read from the raw byteTable at a position returned by the same
                    // (int,int)->int method for index and tableOffset. It is then XORed, narrowed
                    // to a byte and biased by charBias.
                    if (table != null) {
                        byte[] table2 = Point.byteTable;
                        int offset = Point.tableOffset;
                        int position;
                        try {
                            Object[] args = new Object[2];
                            args[1] = offset;
                            args[0] = index;
                            Object method = MethodCache.get(-180918044);
                            if (method == null) {
                                char c = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                                int i = (ViewConfiguration.getTouchSlop() >> 8) + 41;
                                float maxVolume = AudioTrack.getMaxVolume();
                                int i2 = 2474 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                                byte b = (byte) -1;
                                String name = decodeName(b, (byte) (b & 0x1a), (byte) 0);
                                Class[] types = new Class[2];
                                types[1] = types[0] = int.class;
                                method = MethodCache.resolve(c, i, i2, 1269814685, false, name, types);
                            }
                            position = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable t) {
                            failure = t;
                            break decoding;
                        }
                        length = (byte) ((byte) (int) (table2[position] ^ 0x8e6b439580b084a0L)
                                + (int) (Point.charBias ^ 0x8e6b439580b084a0L));
                    } else {
                        // Without a byte table, the count comes from shortTable at index plus the
                        // narrowed tableOffset, biased the same way.
                        length = (short) ((short) (int) (shortTable[index
                                + (int) (Point.tableOffset ^ 0x8e6b439580b084a0L)] ^ 0x8e6b439580b084a0L)
                                + (int) (Point.charBias ^ 0x8e6b439580b084a0L));
                    }
                }
                // A count of zero or less skips building entirely, so result[0] becomes the empty
                // string.
                if (length > 0) {
                    // Points at the far end of the run, because the loop below reads entries with
                    // cursor.index-- and moves downward.
                    cursor.index = index + length - 2 + (int) (Point.tableOffset ^ 0x8e6b439580b084a0L) + fromTable;
                    int key = builderKey;
                    Object target;
                    try {
                        // Four-argument reflective call given cursor, builderArg, builderKey and
                        // sb. Its return value is cast to StringBuilder and receives
                        // cursor.current as the first character.
                        Object[] args = new Object[4];
                        args[3] = sb;
                        args[2] = key;
                        args[1] = builderArg;
                        args[0] = cursor;
                        Object method = MethodCache.get(-253532712);
                        if (method == null) {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            char c = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                    + 1);
                            int i = 36 - (ViewConfiguration.getTapTimeout() >> 16);
                            int i2 = 3566 - (android.os.Process.myPid() >> 22);
                            byte b = (byte) -1;
                            byte b2 = (byte) -b;
                            String name = decodeName(b, b2, (byte) (b2 - 1));
                            Class[] types = new Class[4];
                            types[0] = Object.class;
                            types[2] = types[1] = int.class;
                            types[3] = Object.class;
                            method = MethodCache.resolve(c, i, i2, 1316739233, false, name, types);
                        }
                        target = ((Method) method).invoke(null, args);
                    } catch (Throwable t) {
                        failure = t;
                        break decoding;
                    }
                    ((StringBuilder) target).append(cursor.current);
                    cursor.previous = cursor.current;
                    // This decoded copy only decides hasTable. The loop below reads
                    // Point.byteTable directly and XORs each entry itself.
                    byte[] table = Point.byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] decoded = new byte[tableLength];
                        for (int i = 0; i < tableLength; i++) {
                            decoded[i] = (byte) (int) (table[i] ^ 0x8e6b439580b084a0L);
                        }
                        table = decoded;
                    }
                    int hasTable = table != null ? 1 : 0;
                    // Starts at 1 because the first character was already appended after the
                    // builder call.
                    cursor.count = 1;
                    // Each further character is the previous one plus ((entry + shift) ^ mask), so
                    // the text is stored as differences. For example, with previous 'A' (65) and a
                    // masked term of 1, the next char is 'B' (66).
                    while (cursor.count < length) {
                        int i = (decodeState + 111) % 128;
                        decodeStep = i;
                        // (hasTable ^ 1) != 1 holds exactly when hasTable is 1, which selects the
                        // byte table over shortTable.
                        if ((hasTable ^ 1) != 1) {
                            byte b = (byte) (int) (Point.byteTable[cursor.index--] ^ 0x8e6b439580b084a0L);
                            cursor.current = (char) (cursor.previous + ((byte) (b + shift) ^ mask));
                        } else {
                            short value = (short) (int) (shortTable[cursor.index--] ^ 0x8e6b439580b084a0L);
                            cursor.current = (char) (cursor.previous + ((short) (value + shift) ^ mask));
                            i += 65;
                            decodeState = i % 128;
                        }
                        sb.append(cursor.current);
                        cursor.previous = cursor.current;
                        cursor.count++;
                    }
                }
                result[0] = sb.toString();
                return;
            }
            // Method.invoke wraps the target's exception in InvocationTargetException. Rethrowing
            // getCause surfaces the underlying error, and the wrapper itself is thrown when there
            // is no cause.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void initStatics() {
        // decodeName reads these bytes only when its size argument is positive.
        keyBytes = new byte[]{};
        keyOffset = 14;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Equality checks identity, then type, then x, then y. A null obj fails the instanceof
        // test.
        int step = branchStep;
        int i = step + 55;
        branchState = i % 128;
        if (i % 2 != 0) {
            int i2 = 26 / 0;
            if (this == obj) {
                return true;
            }
        } else if (this == obj) {
            return true;
        }
        if (!(obj instanceof Point)) {
            step += 121;
            branchState = step % 128;
            return false;
        }
        Point point = (Point) obj;
        if (this.xCoord != point.xCoord) {
            step += 21;
            branchState = step % 128;
            return false;
        }
        return this.yCoord == point.yCoord;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The formula depends on the parity of branchState + 119. When odd it is 31*x + y, so x=1,
        // y=2 gives 33. When even it is (x - 13) shifted right without sign by y, where only y's
        // low five bits count.
        int i = branchState + 119;
        branchStep = i % 128;
        int i2 = i % 2 == 0 ? (Integer.hashCode(this.xCoord) - 13) >>> Integer.hashCode(this.yCoord) : Integer.hashCode(this.xCoord) * 31 + Integer.hashCode(this.yCoord);
        int i3 = branchState + 91;
        branchStep = i3 % 128;
        return i2;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Output is decoded prefix + x + decoded separator + y + ")". Each decoded piece is
        // interned, and decode delivers it through a one-element array because it returns nothing.
        StringBuilder sb = new StringBuilder();
        Object[] objArr = new Object[1];
        String decryptedString = StringDecryptor.getDecryptedString("");
        decode((byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16), 2110191566 + (ViewConfiguration.getScrollBarFadeDuration() >> 16), -1084916522 - TextUtils.getOffsetBefore(decryptedString, 0), (ViewConfiguration.getPressedStateDuration() >> 16) - 14, (short) (-114 - TextUtils.indexOf(decryptedString, '0', 0, 0)), objArr);
        StringBuilder append = sb.append(((String) objArr[0]).intern()).append(this.xCoord);
        Object[] objArr2 = new Object[1];
        decode((byte) (android.os.Process.getGidForName(decryptedString) + 1), 2110191573 - ExpandableListView.getPackedPositionType(0L), Color.argb(0, 0, 0, 0) - 1084916561, -14 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (short) (Color.rgb(0, 0, 0) + 16777303), objArr2);
        // Strings.finish gets the builder, y as text and the closing parenthesis, and its result
        // is returned as is.
        String appendSuffix = Strings.finish(append.append(((String) objArr2[0]).intern()), String.valueOf(this.yCoord), ")");
        int i = branchState + 15;
        branchStep = i % 128;
        if (i % 2 == 0) {
            int i2 = 59 / 0;
        }
        return appendSuffix;
    }

    /**
     * The cast to T is erased, so any Throwable is thrown unchanged. The RuntimeException return
     * type only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
