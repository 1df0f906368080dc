/*
 * Mutable holder of two format strings, both null until set.
 */
package mediatypes;

/**
 * A track's format: its sample MIME type and codecs.
 */
public class TrackFormat {
    public String sampleMimeType;
    public String codecs;
}
