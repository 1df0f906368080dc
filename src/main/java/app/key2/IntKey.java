/*
 * KeyPart holding a nullable Integer index. Equality and hashing depend only on that index.
 */
package app.key2;

import app.security.StringDecryptor;

/**
 * Extends base key with key index value.
 */
public final class IntKey extends KeyPart {

    public final Integer index;

    public IntKey(Integer index) {
        this.index = index;
    }

    @Override
    public final Integer index() {
        return index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof KeyPart) {
            KeyPart other = (KeyPart) obj;
            // Matches any KeyPart whose index is equal. Two null indexes also match, so equality
            // can cross KeyPart subclasses.
            return index == null ? other.index() == null : index.equals(other.index());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A null index hashes to 1000003 ^ 0, which is 1000003.
        return 1000003 ^ ((index == null) ? 0 : index.hashCode());
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringDecryptor.decrypt("}}zys")).append(index).append(StringDecryptor.decrypt("{{")).toString();
    }

}
