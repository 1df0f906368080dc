/*
 * A plain mutable holder; its one untyped field starts null and is read and written directly.
 */
package app.support;

/**
 * The handler that a source's events are posted to.
 */
public class ResultHolder {
    public Object handler;
}
