/*
 * Encodes objects into the protobuf wire format on a swappable output stream. writeValue
 * dispatches on the runtime type. Strings, byte arrays, doubles, floats, integral numbers and
 * booleans are encoded directly, collections and maps are expanded element by element, and other
 * objects go to per-class converters or a fallback writer. writeNested length-prefixes nested
 * values by running its writer once into a byte counter and then again into the real stream, so
 * each writer must emit identical bytes on both passes.
 */
package app.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.schema.FieldDescriptor;
import app.schema.ObjectWriter;
import app.schema.ProtoException;
import app.schema.ValueWriter;
import app.schema.Writer;
import app.value.WireType;
import app.security.StringDecryptor;

public final class ProtoWriter implements app.schema.Writer {
    /**
     * The charset for CharSequence values; the length prefix counts encoded bytes, not chars.
     */
    public static final Charset utf8 = Charset.forName(StringDecryptor.getDecryptedString("t{p"));
    public static final FieldDescriptor mapEntryKeyTag;
    public static final FieldDescriptor mapEntryValueTag;
    public static final WireType entryWriter;
    /**
     * A single shared scalar writer, reset by writeValue before each ObjectWriter call.
     */
    public final FieldValueWriter fieldWriter = new FieldValueWriter(this);
    /**
     * The current destination; writeNested points it at a CountingOutputStream during its
     * measuring pass.
     */
    public OutputStream out;
    /**
     * ValueWriters keyed by exact class, for values encoded as nested length-prefixed messages.
     */
    public final HashMap converters;
    /**
     * ObjectWriters keyed by exact class, for values that reduce to one scalar written through
     * fieldWriter.
     */
    public final HashMap objectConverters;
    /**
     * The fallback writer used for objects that match no other branch in writeValue.
     */
    public final WireType sizeCalculator;

    static {
        // Builds descriptors that carry field numbers 1 and 2, intended for the two halves of each
        // map entry written through entryWriter.
        TagBuilder tagBuilder = new TagBuilder();
        tagBuilder.tagNumber = 1;
        HashMap hashMap = io.flutter.view.f_2.g(GeoFence.class, tagBuilder.buildTag());
        mapEntryKeyTag = new FieldDescriptor(io.flutter.view.f_2.h(hashMap), StringDecryptor.getDecryptedString("tyu"));
        TagBuilder tagBuilder2 = new TagBuilder();
        tagBuilder2.tagNumber = 2;
        HashMap hashMap2 = io.flutter.view.f_2.g(GeoFence.class, tagBuilder2.buildTag());
        mapEntryValueTag = new FieldDescriptor(io.flutter.view.f_2.h(hashMap2), StringDecryptor.getDecryptedString("{"));
        entryWriter = new WireType(1);
    }

    public ProtoWriter(ByteArrayOutputStream byteArrayOutputStream, HashMap hashMap, HashMap hashMap2, WireType position) {
        this.out = byteArrayOutputStream;
        this.converters = hashMap;
        this.objectConverters = hashMap2;
        this.sizeCalculator = position;
    }

    /**
     * Reads the field number from the FieldTag stored under GeoFence.class; a descriptor without
     * one cannot be encoded and raises ProtoException.
     */
    public static int fieldNumber(FieldDescriptor field) {
        GeoFence next = (GeoFence) field.annotations.get(GeoFence.class);
        if (next == null) {
            throw new ProtoException(StringDecryptor.getDecryptedString("}{{}s"));
        }
        return ((FieldTag) next).tag;
    }

    @Override
    public final Writer writeObject(FieldDescriptor field, Object obj) throws IOException {
        writeValue(field, obj, true);
        return this;
    }

    /**
     * Writes a varint field whose tag is the field number shifted left three bits (wire type 0).
     * For example, field 4 with value 150 gives tag 32, then bytes 0x96 0x01. With skipDefault
     * set, zero writes nothing.
     */
    public final void writeIntField(FieldDescriptor field, int value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            GeoFence geoFence = (GeoFence) field.annotations.get(GeoFence.class);
            if (geoFence != null) {
                writeVarint32(((FieldTag) geoFence).tag << 3);
                writeVarint32(value);
                return;
            }
            throw new ProtoException(StringDecryptor.getDecryptedString("}{{}s"));
        }
    }

    /**
     * Same as writeIntField, but the value is a 64-bit varint, so a negative long takes ten bytes.
     */
    public final void writeInt64Field(FieldDescriptor field, long value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            GeoFence geoFence = (GeoFence) field.annotations.get(GeoFence.class);
            if (geoFence != null) {
                writeVarint32(((FieldTag) geoFence).tag << 3);
                writeVarint64(value);
                return;
            }
            throw new ProtoException(StringDecryptor.getDecryptedString("}{{}s"));
        }
    }

    @Override
    public final Writer writeLong(FieldDescriptor field, long value) throws IOException {
        writeInt64Field(field, value, true);
        return this;
    }

    @Override
    public final Writer writeInt(FieldDescriptor field, int value) throws IOException {
        writeIntField(field, value, true);
        return this;
    }

    /**
     * Null writes nothing. skipDefault controls whether zero and empty values at this level are
     * omitted.
     */
    public final void writeValue(FieldDescriptor field, Object obj, boolean skipDefault) throws IOException {
        if (obj == null) {
            return;
        }
        // Strings use wire type 2: field 3 holding "hi" writes tag 26, length 2, then the two
        // bytes.
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (!skipDefault || charSequence.length() != 0) {
                writeVarint32((fieldNumber(field) << 3) | 2);
                byte[] bytes = charSequence.toString().getBytes(utf8);
                writeVarint32(bytes.length);
                this.out.write(bytes);
                return;
            }
            return;
        }
        // Each element becomes a repeated occurrence of the same field with skipDefault off, so
        // zero or empty elements are kept and the element count survives.
        if (obj instanceof Collection) {
            for (Object element : (Collection) obj) {
                writeValue(field, element, false);
            }
        } else if (obj instanceof Map) {
            // Each entry becomes its own length-prefixed occurrence, encoded by entryWriter and
            // never skipped.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                writeNested(entryWriter, field, entry, false);
            }
        } else if (obj instanceof Double) {
            // Double and Float must be tested before the Number branch, since both are Numbers.
            // They use fixed little-endian layouts with wire type 1 (8 bytes) and wire type 5 (4
            // bytes).
            Double d = (Double) obj;
            if (!skipDefault || d.doubleValue() != 0.0) {
                writeVarint32((fieldNumber(field) << 3) | 1);
                this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d.doubleValue()).array());
            }
        } else if (obj instanceof Float) {
            Float f = (Float) obj;
            if (!skipDefault || f.floatValue() != 0.0f) {
                writeVarint32((fieldNumber(field) << 3) | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f.floatValue()).array());
            }
        } else if (obj instanceof Number) {
            // Any other Number is widened to long and written as a 64-bit varint.
            writeInt64Field(field, ((Number) obj).longValue(), skipDefault);
        } else if (obj instanceof Boolean) {
            writeIntField(field, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
        } else if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            if (!skipDefault || bytes.length != 0) {
                writeVarint32((fieldNumber(field) << 3) | 2);
                writeVarint32(bytes.length);
                this.out.write(bytes);
            }
        } else {
            Class<?> cls = obj.getClass();
            // Lookup uses the exact runtime class, so a subclass of a registered type does not
            // match and falls through.
            ValueWriter writer = (ValueWriter) this.converters.get(cls);
            if (writer != null) {
                writeNested(writer, field, obj, skipDefault);
                return;
            }
            Class<?> cls2 = obj.getClass();
            ObjectWriter objectWriter = (ObjectWriter) this.objectConverters.get(cls2);
            if (objectWriter != null) {
                // Resets the shared scalar writer for this field, so the ObjectWriter can emit
                // exactly one value.
                FieldValueWriter scalarWriter = this.fieldWriter;
                scalarWriter.written = false;
                scalarWriter.fieldTag = field;
                scalarWriter.skipDefault = skipDefault;
                objectWriter.write(obj, scalarWriter);
            } else if (obj instanceof Defaults2) {
                // Defaults2 numbers and enum ordinals always omit zero, whatever skipDefault the
                // caller passed.
                writeIntField(field, ((Defaults2) obj).getNumber(), true);
            } else if (obj instanceof Enum) {
                writeIntField(field, ((Enum) obj).ordinal(), true);
            } else {
                writeNested(this.sizeCalculator, field, obj, skipDefault);
            }
        }
    }

    // Runs the writer once against a counting stream to learn the length prefix, then writes for real.
    public final void writeNested(ValueWriter writer, FieldDescriptor field, Object obj, boolean skipDefault) throws IOException {
        long length;
        // The first pass writes into a byte counter only, to learn the length prefix.
        CountingOutputStream countingOutputStream = new CountingOutputStream();
        OutputStream outputStream = this.out;
        this.out = countingOutputStream;
        try {
            writer.write(obj, this);
            // The real stream must be restored before the tag and second pass are written;
            // otherwise they would also land in the counter.
            this.out = outputStream;
            length = countingOutputStream.count;
            countingOutputStream.close();
            // With skipDefault set, an object whose encoding is empty is omitted. Otherwise the
            // code writes a wire-type-2 tag, the byte count, and then the second pass.
            if (!skipDefault || length != 0) {
                writeVarint32((fieldNumber(field) << 3) | 2);
                writeVarint64(length);
                writer.write(obj, this);
            }
        } catch (Throwable th) {
            // Restores the real stream on any failure, so later writes do not go into the counter.
            this.out = outputStream;
            throw th;
        }
    }

    /**
     * Emits seven bits per byte, lowest group first, and sets the high bit while more bytes
     * follow; 300 yields 0xAC 0x02. The unsigned shift lets negative ints finish after five bytes.
     */
    public final void writeVarint32(int value) throws IOException {
        while (true) {
            int high = value & -128;
            if (high == 0) {
                this.out.write(value & 127);
                return;
            } else {
                this.out.write((value & 127) | 128);
                value >>>= 7;
            }
        }
    }

    /**
     * The 64-bit form of the same loop; -1 takes ten bytes because the unsigned shift drains all
     * 64 bits.
     */
    public final void writeVarint64(long value) throws IOException {
        while (true) {
            long high = -128 & value;
            if (high == 0) {
                this.out.write(((int) value) & 127);
                return;
            } else {
                this.out.write((((int) value) & 127) | 128);
                value >>>= 7;
            }
        }
    }
}
