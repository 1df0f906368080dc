/*
 * Each method names its field by descriptor and returns a Writer, so successive fields can be
 * chained.
 */
package app.schema;

import java.io.IOException;

/**
 * Receives the fields of one object.
 */
public interface Writer {
    Writer writeObject(FieldDescriptor field, Object obj) throws IOException;

    Writer writeLong(FieldDescriptor field, long value) throws IOException;

    Writer writeInt(FieldDescriptor field, int value) throws IOException;
}
