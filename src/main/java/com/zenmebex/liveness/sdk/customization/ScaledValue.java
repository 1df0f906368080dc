/*
 * Abstract base holding a float scale and an int level, both fixed by the constructor.
 */
package com.zenmebex.liveness.sdk.customization;

public abstract class ScaledValue {
    public final int level;
    public final float scale;

    public ScaledValue(float scale, int level) {
        this.scale = scale;
        this.level = level;
    }
}
