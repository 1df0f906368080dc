package compat;

import app.media.extractor.TrackExtractor;

/**
 * A parser of an application-specific value of indefinite length. Loading the value is not in the first commit.
 */
public final class LengthPrefixedReader implements Asn1Encodable {
    public int tagNo;
    public TrackExtractor parser;

    public LengthPrefixedReader(int tagNo, TrackExtractor parser) {
        this.tagNo = tagNo;
        this.parser = parser;
    }

    @Override
    public Asn1Primitive toPrimitive() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
