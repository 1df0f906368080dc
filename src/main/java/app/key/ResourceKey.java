/*
 * An immutable key made of two Bound values and a Count marker. All three fields take part in
 * equality and hashing through null-safe Objects calls, so any of them may be null.
 */
package app.key;

import java.util.Objects;

import app.model.Bound;
import app.model.Count;
import app.security.StringDecryptor;

public final class ResourceKey {
    public final Bound start;
    public final Bound end;
    public final Count marker;
    
    public ResourceKey(Bound bound, Bound bound2, Count count) {
        this.start = bound;
        this.end = bound2;
        this.marker = count;
    }
    
    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ResourceKey)) {
            return false;
        }
        ResourceKey other = (ResourceKey) object;
        // Objects.equals treats two nulls as equal, so keys with a missing marker still match each
        // other.
        return Objects.equals(this.start, other.start) && Objects.equals(this.end, other.end) && Objects.equals(this.marker, other.marker);
    }
    
    @Override
    public final int hashCode() {
        // XOR makes the hash symmetric in start and end, so a key and its swapped twin collide in
        // hash buckets, though equals still tells them apart.
        return Objects.hashCode(this.start) ^ Objects.hashCode(this.end) ^ Objects.hashCode(this.marker);
    }
    
    @Override
    public final String toString() {
        // A null marker prints a fixed placeholder; otherwise its int value is printed.
        return StringDecryptor.getDecryptedString("z{{|") + this.start + StringDecryptor.getDecryptedString("}{{~x") + this.end + StringDecryptor.getDecryptedString("~{v{") + (this.marker == null ? StringDecryptor.getDecryptedString("zr") : Integer.valueOf(this.marker.value)) + StringDecryptor.getDecryptedString("xyqt");
    }
}
