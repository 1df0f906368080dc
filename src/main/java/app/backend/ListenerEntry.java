/*
 * A plain holder; the holder field is untyped and null until assigned.
 */
package app.backend;

/**
 * A registered listener and its holder.
 */
public class ListenerEntry {
    public Object holder;
}
