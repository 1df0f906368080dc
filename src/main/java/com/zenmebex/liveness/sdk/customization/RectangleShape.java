/*
 * Both frame values go straight to the ScaledValue base; this subclass adds no fields or behavior
 * of its own.
 */
package com.zenmebex.liveness.sdk.customization;

/**
 * The rectangular face frame with rounded corners (the capture screen draws it as a rounded rectangle: written from
 * FaceFrameView): its height to width ratio and its corner radius.
 */
public final class RectangleShape extends ScaledValue {

    public RectangleShape(float heightRatio, int cornerRadius) {
        super(heightRatio, cornerRadius);
    }
}
