/*
 * Builds the list of infos for one TrackGroup from a renderer index and a formatSupport array.
 */
package selection;

import com.google.common.collect.ImmutableList;
import mediatypes.TrackGroup;

/**
 * Makes the track infos of a track group.
 */
public interface TrackInfoFactory {
    ImmutableList<Object> create(int rendererIndex, TrackGroup group, int[] formatSupport);
}
