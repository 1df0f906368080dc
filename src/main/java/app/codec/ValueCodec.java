/*
 * Extends Flutter's StandardMessageCodec with four app value types. Each is written as a one-byte
 * tag followed by a value the base codec already handles: the two enums go as their index,
 * DeviceInfo as a list of ten strings, and FeatureFlags as a list of four booleans.
 * readValueOfType reverses writeValue by tag. Both methods depend on the same positional list
 * order, so a field added to one must be added at the same index in the other. Callers share the
 * single INSTANCE.
 */
package app.codec;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.security.StringDecryptor;

public final class ValueCodec extends StandardMessageCodec {
    /**
     * The constructor is private, so this shared instance is the only way to get the codec.
     */
    public static final ValueCodec INSTANCE = new ValueCodec();

    private ValueCodec() {}

    // Type tags -127..-124 mark the app's own value classes; other tags go to the base codec.
    @Override
    public final Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case -127:
                Object v1 = readValue(buffer);
                // A null payload decodes to null. Otherwise the number is used as a position in
                // values(), so an index past the last constant throws
                // ArrayIndexOutOfBoundsException.
                return v1 != null ? SeverityLevel.values()[((Long) v1).intValue()] : null;
            case -126:
                Object v2 = readValue(buffer);
                return v2 != null ? ConnectionState.values()[((Long) v2).intValue()] : null;
            case -125:
                // The payload is the list built in writeValue, read by position: index 0 goes to
                // first and index 9 goes to tenth. A list with fewer than ten entries throws from
                // get.
                ArrayList list = (ArrayList) readValue(buffer);
                DeviceInfo info = new DeviceInfo();

                String s0 = (String) list.get(0);
                // Every slot must be a non-null String, otherwise decoding stops with
                // IllegalStateException instead of returning a half-filled DeviceInfo.
                if (s0 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                info.first = s0;

                String s1 = (String) list.get(1);
                if (s1 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                info.second = s1;

                String s2 = (String) list.get(2);
                if (s2 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                info.third = s2;

                String s3 = (String) list.get(3);
                if (s3 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                info.fourth = s3;

                String s4 = (String) list.get(4);
                if (s4 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                info.fifth = s4;

                String s5 = (String) list.get(5);
                if (s5 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                info.sixth = s5;

                String s6 = (String) list.get(6);
                if (s6 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                info.seventh = s6;

                String s7 = (String) list.get(7);
                if (s7 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                info.eighth = s7;

                String s8 = (String) list.get(8);
                if (s8 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                info.ninth = s8;

                String s9 = (String) list.get(9);
                if (s9 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                info.tenth = s9;

                return info;
            case -124:
                ArrayList list2 = (ArrayList) readValue(buffer);
                FeatureFlags flags = new FeatureFlags();
                // Same scheme as DeviceInfo, with four non-null Booleans at indexes 0 to 3 mapped
                // to first through fourth.
                Boolean b0 = (Boolean) list2.get(0);
                if (b0 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                flags.first = b0;
                Boolean b1 = (Boolean) list2.get(1);
                if (b1 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                flags.second = b1;
                Boolean b2 = (Boolean) list2.get(2);
                if (b2 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                flags.third = b2;
                Boolean b3 = (Boolean) list2.get(3);
                if (b3 == null)
                    throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                flags.fourth = b3;
                return flags;
            default:
                // Tags this codec does not own, such as strings, numbers and lists, fall through
                // to the standard decoding.
                return super.readValueOfType(type, buffer);
        }
    }

    @Override
    public final void writeValue(ByteArrayOutputStream out, Object value) {
        if (value instanceof SeverityLevel) {
            // write(int) keeps only the low eight bits, so -127 goes out as byte 0x81, which reads
            // back as the signed byte -127 that readValueOfType switches on.
            out.write(-127);
            // The index is written through the recursive writeValue, which has no branch for
            // Integer and so hands it to the base codec after the tag.
            writeValue(out, value != null ? Integer.valueOf(((SeverityLevel) value).index) : null);
        } else if (value instanceof ConnectionState) {
            out.write(-126);
            writeValue(out, value != null ? Integer.valueOf(((ConnectionState) value).index) : null);
        } else if (value instanceof DeviceInfo) {
            out.write(-125);
            DeviceInfo info = (DeviceInfo) value;
            info.getClass();
            // The add order fixes the wire positions that readValueOfType reads with get(0)
            // through get(9). Reordering these lines silently swaps fields on the other side.
            ArrayList<Object> list = new ArrayList(10);
            list.add(info.first);
            list.add(info.second);
            list.add(info.third);
            list.add(info.fourth);
            list.add(info.fifth);
            list.add(info.sixth);
            list.add(info.seventh);
            list.add(info.eighth);
            list.add(info.ninth);
            list.add(info.tenth);
            // Writing the list recursively lets the base codec emit the list header, while each
            // element passes back through this override.
            writeValue(out, list);
        } else if (value instanceof FeatureFlags) {
            out.write(-124);
            FeatureFlags flags = (FeatureFlags) value;
            flags.getClass();
            // Same positional contract as DeviceInfo: first through fourth land at indexes 0 to 3.
            ArrayList<Boolean> list2 = new ArrayList(4);
            list2.add(flags.first);
            list2.add(flags.second);
            list2.add(flags.third);
            list2.add(flags.fourth);
            writeValue(out, list2);
        } else {
            // Any value that is not one of the four app types uses the standard encoding.
            super.writeValue(out, value);
        }
    }
}
