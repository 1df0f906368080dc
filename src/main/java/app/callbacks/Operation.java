/*
 * Holds a result and a Supplier for its source, both null until set.
 */
package app.callbacks;

import java.util.function.Supplier;

/**
 * An operation: its result and where it came from.
 */
public class Operation {
    public Object result;
    public Supplier<Object> source;
}
