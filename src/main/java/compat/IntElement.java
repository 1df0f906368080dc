package compat;

import app.media.extractor.TrackExtractor;

/**
 * A parser of a sequence (kind 0 BER, 1 DL). Loading the value is not in the first commit.
 */
public final class IntElement implements Asn1Encodable {
    public TrackExtractor parser;
    public int kind;

    public IntElement(int kind) {
        this.kind = kind;
    }

    @Override
    public Asn1Primitive toPrimitive() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
