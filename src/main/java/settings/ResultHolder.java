/*
 * A public, mutable Object field that stays null until the answer is stored.
 */
package settings;

/**
 * Holds the result of a Dart call.
 */
public class ResultHolder {
    public Object result;
}
