/*
 * Reads one path object and turns its vertex list plus parallel in- and out-tangent lists into
 * cubic segments. Tangents are stored relative to their vertex, so each control point is the
 * vertex plus its tangent; segment i runs from vertex i-1 to vertex i using the out tangent of i-1
 * and the in tangent of i. A closed flag adds one more segment back to the first vertex. One
 * shared INSTANCE serves all calls, since the parser has no fields holding state between them.
 */
package app.anim.parse;

import android.graphics.PointF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.security.StringDecryptor;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;

/**
 * Parses one path object into a ShapeData of cubic segments built from vertices and relative
 * tangents.
 */
public final class ShapeValueParser implements ValueParser {
    public static final ShapeValueParser INSTANCE = new ShapeValueParser();
    public static final JsonReader.Options keys =
            JsonReader.Options.of(StringDecryptor.getDecryptedString("~\u007f{u"), StringDecryptor.getDecryptedString("}~w"), StringDecryptor.getDecryptedString("~|sx"), StringDecryptor.getDecryptedString("xzqu"));

    private ShapeValueParser() {
    }

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        // The object may be wrapped in an array: BEGIN_ARRAY opens it here, and END_ARRAY after the
        // object closes it.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
        }
        ShapeData shape = null;

        reader.beginObject();
        boolean closed = false;
        List<PointF> pathPoints = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        // A missing closed flag leaves closed false; unknown names are skipped with their values.
        while (reader.hasNext()) {
            switch (reader.selectName(keys)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    pathPoints = ClientContext.parsePoints(reader, scale);
                    break;
                case 2:
                    inTangents = ClientContext.parsePoints(reader, scale);
                    break;
                case 3:
                    outTangents = ClientContext.parsePoints(reader, scale);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        if (reader.peek() == JsonReader.Token.END_ARRAY) {
            reader.endArray();
        }

        // All three point lists are required; if any is absent, IllegalArgumentException is thrown
        // after the object has already been fully read.
        if (pathPoints == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString("}ys|~"));
        }

        // An empty vertex list yields an open shape at the origin with no segments, even when
        // closed was true.
        if (pathPoints.isEmpty()) {
            shape = new ShapeData(new PointF(), false, Collections.emptyList());
        } else {
            int shapePathCount = pathPoints.size();
            PointF initialPoint = pathPoints.get(0);
            List<CubicCurveData> points = new ArrayList<>(shapePathCount);
            // Worked example: vertices (0,0) and (10,0), out tangent of the first (3,0) and in
            // tangent of the second (-3,0) give one segment with control points (3,0) and (7,0)
            // ending at (10,0). The tangent lists are read by vertex index, so each must hold an
            // entry for every index used here and in the closing segment.
            for (int i = 1; i < shapePathCount; i++) {
                PointF vertex = pathPoints.get(i);
                PointF previousVertex = pathPoints.get(i - 1);
                PointF cp1 = outTangents.get(i - 1);
                PointF cp2 = inTangents.get(i);
                PointF shapeCp1 = MiscUtils.addPoints(previousVertex, cp1);
                PointF shapeCp2 = MiscUtils.addPoints(vertex, cp2);
                points.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
            }

            if (closed) {
                // Close the shape again by adding the first point.
                PointF vertex = pathPoints.get(0);
                // With a single vertex and closed set, the closing segment runs from that vertex
                // back to itself.
                PointF previousVertex = pathPoints.get(shapePathCount - 1);
                PointF cp1 = outTangents.get(shapePathCount - 1);
                PointF cp2 = inTangents.get(0);
                PointF shapeCp1 = MiscUtils.addPoints(previousVertex, cp1);
                PointF shapeCp2 = MiscUtils.addPoints(vertex, cp2);
                points.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
            }

            shape = new ShapeData(initialPoint, closed, points);
        }

        return shape;
    }
}
