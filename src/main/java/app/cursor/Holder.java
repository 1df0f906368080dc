/*
 * iconMap is static and shared by every Holder, while each Holder keeps its own view reference.
 */
package app.cursor;

import app.bridge3.StringIntMap;
import app.embedding.HostView;

/**
 * The mouse cursor handler: the view whose pointer icon it sets, and the cursor-kind to icon-type
 * map, built once on first use.
 */
public class Holder {
    public static StringIntMap iconMap;

    public HostView view;

    public Holder(HostView view) {
        this.view = view;
    }
}
