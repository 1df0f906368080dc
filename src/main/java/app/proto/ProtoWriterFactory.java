/*
 * A registry holding per-class ValueWriters, a separate override map, and a shared fallback writer
 * used as the sizer.
 */
package app.proto;

import java.util.HashMap;

import app.registry.Registry;
import app.schema.ValueWriter;
import app.value.WireType;

public final class ProtoWriterFactory implements Registry {
    public static final WireType defaultValue = new WireType(2);
    public final HashMap serializers;
    public final HashMap overrides;
    public final WireType sizer;

    public ProtoWriterFactory() {
        this.serializers = new HashMap();
        this.overrides = new HashMap();
        this.sizer = defaultValue;
    }

    /**
     * Registering a class also drops any override for it, so the new writer is that class's only
     * entry across both maps.
     */
    public final Registry register(Class cls, ValueWriter writer) {
        this.serializers.put(cls, writer);
        this.overrides.remove(cls);
        return this;
    }
}
