/*
 * Reads a list of points, handing each inner array to PathParser. For example, [[1, 2], [3, 4]] at
 * scale 2 gives (2, 4) and (6, 8), and [] gives an empty list.
 */
package app.anim.parse;

import android.graphics.PointF;

import com.airbnb.lottie.parser.PathParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON array of points ([[x, y], ...]), each scaled by scale.
 */
public final class ClientContext {
    private ClientContext() {
    }

    public static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        // Stops at the first token that isn't an inner array, and endArray then expects that token
        // to be the outer array's close.
        while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            points.add(PathParser.INSTANCE.parse(reader, scale));
        }
        reader.endArray();
        return points;
    }
}
