/*
 * An application-class value is loaded by re-encoding all the elements its parser reads as
 * concatenated DER inside a ByteSource.
 */
package compat;

import app.media.extractor.TrackExtractor;

/**
 * A parser of an application-specific value of indefinite length: loads it as its elements' DER.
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
        // Class 1 with constructed set gives ByteSource the flags 0x60.
        return ElementUtil.load(() -> new ByteSource(ElementUtil.encode(parser.readAllElements().elements), tagNo, 1, true));
    }
}
