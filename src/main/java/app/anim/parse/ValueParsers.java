/*
 * POINT delegates to PathParser, so keyframe points are scaled the same way as the points
 * ClientContext reads.
 */
package app.anim.parse;

import com.airbnb.lottie.parser.PathParser;

/**
 * Value parsers that KeyframeParser is handed: POINT reads a point of two floats ([x, y]), scaled.
 */
public final class ValueParsers {
    public static final ValueParser POINT = (reader, scale) -> PathParser.INSTANCE.parse(reader, scale);

    private ValueParsers() {
    }
}
