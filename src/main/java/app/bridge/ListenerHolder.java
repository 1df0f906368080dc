/*
 * A plain holder; listener is untyped and stays null until assigned.
 */
package app.bridge;

/**
 * Holds a listener.
 */
public class ListenerHolder {
    public Object listener;
}
