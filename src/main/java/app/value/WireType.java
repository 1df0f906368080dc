package app.value;

import java.util.Map;

import app.proto.ProtoWriter;
import app.schema.ProtoException;
import app.schema.ValueWriter;
import app.schema.Writer;

/**
 * The writers ProtoWriter falls back on: kind 1 writes a map entry as its key (field 1) and value
 * (field 2); kind 2 stands for a type that has no writer and refuses it.
 */
public final class WireType implements ValueWriter {
    public final int kind;

    public WireType(int kind) {
        this.kind = kind;
    }

    @Override
    public void write(Object obj, Writer writer) throws java.io.IOException {
        if (kind == 1) {
            Map.Entry entry = (Map.Entry) obj;
            writer.writeObject(ProtoWriter.mapEntryKeyTag, entry.getKey());
            writer.writeObject(ProtoWriter.mapEntryValueTag, entry.getValue());
            return;
        }
        throw new ProtoException("No writer for type " + obj.getClass().getName());
    }
}
