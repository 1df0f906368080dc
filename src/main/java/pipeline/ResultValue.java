/*
 * fallback maps null to the shared EMPTY instance and returns any other value unchanged, so its
 * callers never receive null.
 */
package pipeline;

/**
 * A value from a processing pipeline; fallback stands in for a missing one.
 */
public class ResultValue {
    public static final ResultValue EMPTY = new ResultValue();

    public static ResultValue fallback(ResultValue value) {
        return value == null ? EMPTY : value;
    }
}
