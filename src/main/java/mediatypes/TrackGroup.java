/*
 * Mutable holder of a group's track count, zero until set.
 */
package mediatypes;

/**
 * A group of tracks.
 */
public class TrackGroup {
    public int length;
}
