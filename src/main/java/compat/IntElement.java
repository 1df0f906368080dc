/*
 * A sequence is loaded from every element its parser reads: kind 0 yields a BerSequence and any
 * other kind a DerSequence. parser is assigned after construction.
 */
package compat;

import app.media.extractor.TrackExtractor;

/**
 * A parser of a sequence (kind 0 BER, 1 DL): loads the elements its parser reads.
 */
public final class IntElement implements Asn1Encodable {
    public TrackExtractor parser;
    public int kind;

    public IntElement(int kind) {
        this.kind = kind;
    }

    @Override
    public Asn1Primitive toPrimitive() {
        return ElementUtil.load(() -> kind == 0 ? new BerSequence(parser.readAllElements()) : new DerSequence(parser.readAllElements()));
    }
}
