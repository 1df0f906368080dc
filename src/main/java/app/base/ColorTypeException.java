package app.base;

/** Thrown when a color value is not of the kind its use asks for. */
public final class ColorTypeException extends IllegalStateException {
}
