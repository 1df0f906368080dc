/*
 * Abstract base that keeps one FrameMode settings value, fixed at construction.
 */
package com.zenmebex.liveness.sdk.customization;

public abstract class ConfigHolder {
    public final FrameMode settings;

    public ConfigHolder(FrameMode ofSettings) {
        this.settings = ofSettings;
    }
}
