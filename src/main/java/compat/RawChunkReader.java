/*
 * Holds a tag number and a constructed flag until toPrimitive, which hands both to
 * parser.buildTrack and returns what it builds; reading errors surface as IllegalStateException
 * through ElementUtil.load.
 */
package compat;

import app.media.extractor.TrackExtractor;

/**
 * A parser of a tagged value: loads the tagged object its parser reads.
 */
public final class RawChunkReader implements Asn1Encodable {
    public boolean constructed;
    public int tagNo;
    public TrackExtractor parser;

    public RawChunkReader(boolean constructed, int tagNo, TrackExtractor parser) {
        this.constructed = constructed;
        this.tagNo = tagNo;
        this.parser = parser;
    }

    @Override
    public Asn1Primitive toPrimitive() {
        return ElementUtil.load(() -> parser.buildTrack(tagNo, constructed));
    }
}
