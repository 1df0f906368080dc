/*
 * A single accessor for an outcome's int code, which implementers supply.
 */
package app.support;

/**
 * What became of a surface request.
 */
public interface SurfaceResult {
    int code();
}
