/*
 * Runs the empty initialize() once on class loading; the int constructor ignores its argument.
 */
package com.zenmebex.liveness.sdk.core.model;

public final class ModelInitializer {

    static {
        initialize();
    }

    private ModelInitializer() {
    }

    public ModelInitializer(int i) {
        this();
    }

    public static void initialize() {}
}
