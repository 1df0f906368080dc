/*
 * ScaledValue preset with scale 0.1f + 1.0f, about 1.1, and value 0.
 */
package com.zenmebex.liveness.sdk.customization;

public final class LowScaleColor extends ScaledValue {

    public LowScaleColor() {
        super(0.1f + 1.0f, 0);
    }
}
