/*
 * Immutable long value tagged with a GeoFence type, both fixed by the constructor.
 */
package app.session;

public final class TypedLongValue {
    public static final int RESERVED;
    public final long value;
    public final GeoFence type;

    static {
        RESERVED = 0;
        new TypedLongValueBuilder();
    }

    public TypedLongValue(long value, GeoFence type) {
        this.value = value;
        this.type = type;
    }
}
