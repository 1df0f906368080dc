/*
 * Subclasses must call the int constructor, since it is the only one declared.
 */
package app.reflect2;

/**
 * Common base of the obfuscated value holders; it adds nothing, and kind is not kept.
 */
public abstract class AbstractHolder {
    public AbstractHolder(int kind) {
    }
}
