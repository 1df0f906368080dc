package compat;

import app.media.extractor.TrackExtractor;

/**
 * A parser of an octet string: over its parser (constructed) or its stream (primitive). Loading the value is not in the first commit.
 */
public final class OctetReader implements Asn1Encodable {
    public TrackExtractor parser;
    public LimitedInput stream;

    public OctetReader(TrackExtractor parser) {
        this.parser = parser;
    }

    public OctetReader() {
    }

    @Override
    public Asn1Primitive toPrimitive() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
