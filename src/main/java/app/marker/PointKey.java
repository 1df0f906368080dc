/*
 * Hash key pairing a KeyPart with a nullable Double; both fields decide equality, and equals needs
 * key to be non-null.
 */
package app.marker;

import java.util.Objects;

public final class PointKey {
    public KeyPart key;
    public Double value;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PointKey tuple2 = (PointKey) o;
        return key.equals(tuple2.key) && Objects.equals(value, tuple2.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
