/*
 * ScaledValue preset with scale 0.4f + 1.2f, about 1.6, and value 0.
 */
package com.zenmebex.liveness.sdk.customization;

public final class HighScaleColor extends ScaledValue {

    public HighScaleColor() {
        super(0.4f + 1.2000000000000002f, 0);
    }
}
