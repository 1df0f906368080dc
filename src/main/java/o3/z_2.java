/*
 * Immutable holder for one polyline's properties, set once in the constructor and exposed as
 * public final fields.
 */
package o3;

import java.util.ArrayList;

/**
 * A polyline as read from a parcel: its points, width, colour, z-index, visible, geodesic and clickable flags, start and end caps, joint type, pattern and spans.
 */
public final class z_2 {
    public final ArrayList points;
    public final float width;
    public final int color;
    public final float zIndex;
    public final boolean visible;
    public final boolean geodesic;
    public final boolean clickable;
    /**
     * Start and end caps are g_2 instances, the type S_2 reads from a parcel. The constructor
     * accepts null for them.
     */
    public final g_2 startCap;
    public final g_2 endCap;
    public final int jointType;
    public final ArrayList pattern;
    public final ArrayList spans;

    /**
     * Every argument, lists included, is stored by reference without copying or checks.
     */
    public z_2(ArrayList points, float width, int color, float zIndex, boolean visible, boolean geodesic, boolean clickable, g_2 startCap, g_2 endCap, int jointType, ArrayList pattern, ArrayList spans) {
        this.points = points;
        this.width = width;
        this.color = color;
        this.zIndex = zIndex;
        this.visible = visible;
        this.geodesic = geodesic;
        this.clickable = clickable;
        this.startCap = startCap;
        this.endCap = endCap;
        this.jointType = jointType;
        this.pattern = pattern;
        this.spans = spans;
    }
}
