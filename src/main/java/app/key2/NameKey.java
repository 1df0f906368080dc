/*
 * Immutable key wrapping a non-null String name. Its equality, hash and text form all come from
 * that name.
 */
package app.key2;

import app.callbacks.Strings;

import app.security.StringDecryptor;

/**
 * Defines cache key that is represented by a String name.
 */
public final class NameKey {
    public final String name;
  
    public NameKey(String name) {
        // Rejecting null here means equals and hashCode can call methods on name without checks.
        if (name == null) {
            throw new NullPointerException(StringDecryptor.decrypt("}}zyr"));
        }
        this.name = name;
    }
        
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NameKey)) return false;
        // Only another NameKey can be equal, and only when its name matches exactly, case
        // included.
        return this.name.equals(((NameKey) other).name);
    }

    @Override
    public final int hashCode() {
        return 1000003 ^ name.hashCode();
    }

    @Override
    public final String toString() {
        return Strings.finish(new StringBuilder(StringDecryptor.decrypt("}}zz{")), name, StringDecryptor.decrypt("\u007f|zy"));
    }
}
