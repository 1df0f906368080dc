package app.user;

import java.util.List;

/**
 * A gradient's colours and their offsets: from the listed items, or start (center) end spread evenly.
 */
public final class GradientSpec {
    public final int[] colors;
    public final float[] offsets;

    public GradientSpec(List<Integer> colors, List<Float> offsets) {
        this.colors = new int[colors.size()];
        this.offsets = new float[offsets.size()];
        for (int i = 0; i < this.colors.length; i++) {
            this.colors[i] = colors.get(i);
            this.offsets[i] = offsets.get(i);
        }
    }

    public GradientSpec(int startColor, int endColor) {
        colors = new int[] {startColor, endColor};
        offsets = new float[] {0f, 1f};
    }

    public GradientSpec(int startColor, int centerColor, int endColor) {
        colors = new int[] {startColor, centerColor, endColor};
        offsets = new float[] {0f, 0.5f, 1f};
    }
}
