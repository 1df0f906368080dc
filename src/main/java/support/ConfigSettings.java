/*
 * Holds one untyped, mutable value that starts null.
 */
package support;

/**
 * Holds a value.
 */
public class ConfigSettings {
    public Object value;
}
