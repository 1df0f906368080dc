package compat;

import app.media.extractor.TrackExtractor;

/**
 * A parser of a tagged value. Loading the value is not in the first commit.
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
        throw new UnsupportedOperationException("not in the first commit");
    }
}
