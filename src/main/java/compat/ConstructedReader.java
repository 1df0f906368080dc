package compat;

import app.media.extractor.TrackExtractor;

/**
 * A parser of a constructed value (external, or a set by kind). Loading the value is not in the first commit.
 */
public final class ConstructedReader implements Asn1Encodable {
    public TrackExtractor parser;
    public int kind;

    public ConstructedReader(TrackExtractor parser) {
        this.parser = parser;
    }

    public ConstructedReader(int kind) {
        this.kind = kind;
    }

    @Override
    public Asn1Primitive toPrimitive() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
