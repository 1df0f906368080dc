/*
 * Immutable holder for one polygon's properties, all set once in the constructor and exposed as
 * public final fields.
 */
package o3;

import java.util.ArrayList;

/**
 * A polygon as read from a parcel: its points, holes, stroke width and colour, fill colour, z-index, visible, geodesic and clickable flags, stroke joint type and stroke pattern.
 */
public final class x_2 {
    /**
     * Raw ArrayLists accept any element type. final fixes only the reference, so the lists
     * themselves can still be changed.
     */
    public final ArrayList points;
    public final ArrayList holes;
    public final float strokeWidth;
    public final int strokeColor;
    public final int fillColor;
    public final float zIndex;
    public final boolean visible;
    public final boolean geodesic;
    public final boolean clickable;
    public final int strokeJointType;
    public final ArrayList pattern;

    /**
     * Arguments are stored as given, with no copying or validation, so the lists are shared with
     * the caller.
     */
    public x_2(ArrayList points, ArrayList holes, float strokeWidth, int strokeColor, int fillColor, float zIndex, boolean visible, boolean geodesic, boolean clickable, int strokeJointType, ArrayList pattern) {
        this.points = points;
        this.holes = holes;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.zIndex = zIndex;
        this.visible = visible;
        this.geodesic = geodesic;
        this.clickable = clickable;
        this.strokeJointType = strokeJointType;
        this.pattern = pattern;
    }
}
