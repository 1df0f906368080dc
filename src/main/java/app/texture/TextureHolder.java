/*
 * A mutable holder whose single untyped field starts null.
 */
package app.texture;

/**
 * Holds a surface texture's host.
 */
public class TextureHolder {
    public Object host;
}
