/*
 * Each addPoint call maps one point through the transform and grows the shared bounds array in
 * place, so the caller owns bounds and must seed it before the first call.
 */
package app.barcode;

/**
 * Widens a bounding box (minX, maxX, minY, maxY in bounds) by points projected through a 4x4
 * column-major transform; an affine transform needs no perspective divide.
 */
public final class Quad {
    public final boolean isAffine;
    public final double[] transform;
    public final double[] bounds;

    public Quad(boolean isAffine, double[] transform, double[] bounds) {
        this.isAffine = isAffine;
        this.transform = transform;
        this.bounds = bounds;
    }

    public void addPoint(double x, double y) {
        double[] m = transform;
        // m[3], m[7] and m[15] form the w row; with the identity matrix w is 1 and point (3, 4)
        // maps to (3, 4), while m[15]=2 alone would halve it.
        double w = isAffine ? 1.0 : 1.0 / (m[3] * x + m[7] * y + m[15]);
        double px = (m[0] * x + m[4] * y + m[12]) * w;
        double py = (m[1] * x + m[5] * y + m[13]) * w;
        bounds[0] = Math.min(bounds[0], px);
        bounds[1] = Math.max(bounds[1], px);
        bounds[2] = Math.min(bounds[2], py);
        bounds[3] = Math.max(bounds[3], py);
    }
}
