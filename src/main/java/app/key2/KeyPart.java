/*
 * An abstract base whose subclasses supply a boxed Integer index, which can therefore be null.
 */
package app.key2;

/**
 * A part of a cache key; two parts with the same index are equal.
 */
public abstract class KeyPart {
    public abstract Integer index();
}
