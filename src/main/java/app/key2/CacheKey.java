/*
 * Immutable cache key pairing a KeyValue with an optional IntKey part. The kind is always
 * KeyType.DEFAULT. It fills in CacheKeyBase with an index() of null, and equals uses that null to
 * tell it apart from keys that carry an index.
 */
package app.key2;

import app.data.KeyValue;
import app.security.StringDecryptor;

/**
 * Extends base key with key value and key type information.
 */
public final class CacheKey extends CacheKeyBase {
    public final KeyValue value;
    public final KeyType kind;
    public final IntKey part;

    public CacheKey(KeyValue value, IntKey part) {
        this.value = value;
        this.kind = KeyType.DEFAULT;
        this.part = part;
    }

    @Override
    public final Integer index() {
        return null;
    }

    @Override
    public final Object value() {
        return value;
    }

    @Override
    public final KeyType kind() {
        return kind;
    }

    @Override
    public final KeyPart part() {
        return part;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof CacheKeyBase) {
            CacheKeyBase other = (CacheKeyBase) obj;
            // Any CacheKeyBase with a null index and matching value, kind and part is equal,
            // whatever its subclass. A null value throws NullPointerException here.
            return other.index() == null &&
                    value.equals(other.value()) &&
                    kind.equals(other.kind()) &&
                    (part == null ? other.part() == null : part.equals(other.part()));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each field is mixed by multiplying by 1000003 and then XOR-ing. A null part adds 0,
        // which matches how equals treats a null part.
        int h$ = 1000003;
        h$ *= 1000003;
        h$ ^= value.hashCode();
        h$ *= 1000003;
        h$ ^= kind.hashCode();
        h$ *= 1000003;
        h$ ^= (part == null) ? 0 : part.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringDecryptor.decrypt("}}zy~"))
                .append(value)
                .append(StringDecryptor.decrypt("}}zy}"))
                .append(kind)
                .append(StringDecryptor.decrypt("}}zy|"))
                .append(part)
                .append(StringDecryptor.decrypt("{{"))
                .toString();
    }

}
