/*
 * A single untyped, unsynchronized slot that starts null until something is set.
 */
package app.texture;

/**
 * The surface texture waiting to be released.
 */
public class TextureState {
    public Object pending;
}
