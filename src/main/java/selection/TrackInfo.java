/*
 * Immutable record of one track: its renderer index, the TrackGroup holding it, its index within
 * that group, the SelectionParameters in force and an int support value.
 */
package selection;

import mediatypes.TrackGroup;

/**
 * A track of a group with its selection parameters and format support.
 */
public final class TrackInfo {
    public final int rendererIndex;
    public final TrackGroup group;
    public final int trackIndex;
    public final SelectionParameters parameters;
    public final int support;

    /**
     * Stores every argument as given; nothing is range-checked or null-checked.
     */
    public TrackInfo(int rendererIndex, TrackGroup group, int trackIndex, SelectionParameters parameters, int support) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
    }
}
