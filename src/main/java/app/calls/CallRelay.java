/*
 * Holds only an untyped owner, which stays null until assigned.
 */
package app.calls;

/**
 * Relays a call's outcome to its owner.
 */
public class CallRelay {
    public Object owner;
}
