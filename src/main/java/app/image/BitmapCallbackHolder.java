/*
 * A mutable holder whose only state is one untyped public listener field.
 */
package app.image;

/**
 * Holds the listener that a decoded bitmap goes to.
 */
public class BitmapCallbackHolder {
    public Object listener;
}
