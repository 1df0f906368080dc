/*
 * An untyped target field that stays null until something assigns it.
 */
package app.callbacks;

/**
 * Holds the channel (or context) that its users send through.
 */
public class ChannelHolder {
    public Object target;
}
