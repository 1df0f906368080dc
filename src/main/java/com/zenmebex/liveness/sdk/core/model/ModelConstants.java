/*
 * Holds no state; the public int constructor ignores its argument and delegates privately.
 */
package com.zenmebex.liveness.sdk.core.model;

public final class ModelConstants {
    private ModelConstants() {
    }

    public ModelConstants(int i) {
        this();
    }
}
