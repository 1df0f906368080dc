/*
 * Lets an ObjectWriter emit exactly one scalar for the field that ProtoWriter is encoding.
 * ProtoWriter sets fieldTag and skipDefault and clears written before each use. The first
 * writeString or writeBool forwards to the owner, and any later call raises ProtoException.
 */
package app.proto;

import java.io.IOException;

import app.schema.ProtoException;
import app.schema.ScalarWriter;
import app.schema.FieldDescriptor;
import app.security.StringDecryptor;

public final class FieldValueWriter implements ScalarWriter {
    public final ProtoWriter owner;
    public FieldDescriptor fieldTag;
    public boolean written = false;
    public boolean skipDefault = false;

    public FieldValueWriter(ProtoWriter owner) {
        this.owner = owner;
    }

    @Override
    public final ScalarWriter writeString(String str) throws IOException {
        if (this.written) {
            throw new ProtoException(StringDecryptor.getDecryptedString("}{{~y"));
        }
        this.written = true;
        this.owner.writeValue(this.fieldTag, str, this.skipDefault);
        return this;
    }

    @Override
    public final ScalarWriter writeBool(boolean value) throws IOException {
        if (this.written) {
            throw new ProtoException(StringDecryptor.getDecryptedString("}{{~y"));
        }
        this.written = true;
        // The boolean goes out as varint 1 or 0; false is omitted when skipDefault is set.
        this.owner.writeIntField(this.fieldTag, value ? 1 : 0, this.skipDefault);
        return this;
    }
}
