/*
 * A key/value pair that is also a node in a doubly linked list through its mutable next and prev
 * links. Key and value are final and setValue always throws, so the pair never changes after
 * construction.
 */
package collections;

import java.util.Map;

import app.security.StringDecryptor;

public final class LinkedEntry implements Map.Entry {
    public final Object key;
    public final Object value;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(Object k, Object v) {
        this.key = k;
        this.value = v;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof LinkedEntry)) {
            return false;
        }
        LinkedEntry other = (LinkedEntry) o;
        if (!this.key.equals(other.key) || !this.value.equals(other.value)) {
            z = false;
        }
        return z;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        int result = this.key.hashCode();
        return result ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException(StringDecryptor.getDecryptedString("}~s|r"));
    }

    @Override
    public final String toString() {
        return this.key + StringDecryptor.getDecryptedString("xzt}") + this.value;
    }
}
