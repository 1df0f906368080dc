/*
 * periods is final but starts empty and is changed in place; uid and windowOffset are plain
 * mutable fields.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;

/**
 * A child media source in its parent: the child's periods, its uid and the window offset.
 */
public class SourceHolder {
    public final List<Object> periods = new ArrayList<>();
    public Object uid;
    public int windowOffset;
}
