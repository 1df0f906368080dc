/*
 * Whichever source is set decides the form: a null parser means primitive content read from
 * stream, otherwise the segments are joined in order.
 */
package compat;

import app.media.extractor.TrackExtractor;

import java.io.ByteArrayOutputStream;

/**
 * A parser of an octet string: over its parser (constructed, its parts' bytes joined) or its stream (primitive).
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
        return ElementUtil.load(() -> {
            if (parser == null) {
                return new ByteChunk(stream.toByteArray());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (Asn1Encodable part : parser.readAllElements().elements) {
                // Every segment must load as a ByteChunk or the cast throws; segments of 2 and 3
                // bytes give one chunk of 5.
                bytes.write(((ByteChunk) part).bytes);
            }
            return new ByteChunk(bytes.toByteArray());
        });
    }
}
