/*
 * A constructed value is loaded by reading all its elements and re-encoding them as concatenated
 * DER, kept in a universal-class ByteSource.
 */
package compat;

import app.media.extractor.TrackExtractor;

/**
 * A parser of a constructed value (kind 0 BER set, 1 external, 2 DL set): loads it as its elements' DER.
 */
public final class ConstructedReader implements Asn1Encodable {
    public TrackExtractor parser;
    public int kind;

    public ConstructedReader(TrackExtractor parser) {
        this.parser = parser;
        this.kind = 1;
    }

    public ConstructedReader(int kind) {
        this.kind = kind;
    }

    @Override
    public Asn1Primitive toPrimitive() {
        // Kind 1 takes tag 8, EXTERNAL; any other kind takes tag 17, SET.
        return ElementUtil.load(() -> new ByteSource(ElementUtil.encode(parser.readAllElements().elements), kind == 1 ? 8 : 17, 0, true));
    }
}
