/*
 * Reads a two-number JSON value, optionally wrapped in an array, into a ScaleXY converted from
 * percentages and multiplied by the given factor.
 */
package app.anim.parse;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.ScaleXY;

import java.io.IOException;

public final class FloatValueParser implements ValueParser {
    public static final FloatValueParser INSTANCE = new FloatValueParser();

    private FloatValueParser() {
    }

    @Override
    public Object parse(JsonReader jsonReaderA, float scale) throws IOException {
        // Values may arrive as an array (token BEGIN_ARRAY), which is opened here and closed below.
        boolean multidimensional = jsonReaderA.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (multidimensional) {
            jsonReaderA.beginArray();
        }

        // The first two numbers are taken in order and any further elements are skipped so the
        // array can be closed; [50, 200, 7] with scale 2 yields ScaleXY(1.0, 4.0).
        float x = (float) jsonReaderA.nextDouble();
        float y = (float) jsonReaderA.nextDouble();

        while (jsonReaderA.hasNext()) {
            jsonReaderA.skipValue();
        }
        if (multidimensional) {
            jsonReaderA.endArray();
        }
        return new ScaleXY(x / 100f * scale, y / 100f * scale);
    }
}
