/*
 * Mutable holder of the per-class encoder maps, the fallback encoder and the null-skipping flag
 * that a writer is built from.
 */
package json;

import java.util.Map;

/**
 * The encoders a batch is written with.
 */
public class EncoderConfig {
    public Map<Class<?>, Object> objectEncoders;
    public Map<Class<?>, Object> valueEncoders;
    public Object fallbackEncoder;
    public boolean ignoreNulls;
}
