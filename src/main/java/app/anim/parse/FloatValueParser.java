package app.anim.parse;

import json.JsonReaderA;
import value.VectorValue;

public final class FloatValueParser implements ValueParser {
    public static final FloatValueParser INSTANCE = new FloatValueParser();

    private FloatValueParser() {
    }

    @Override
    public Object parse(JsonReaderA jsonReaderA, float scale) {
        // Values may arrive as an array (token kind 1), which is opened here and closed below.
        boolean multidimensional = jsonReaderA.peek() == 1;
        if (multidimensional) {
            jsonReaderA.beginArray();
        }

        float x = (float) jsonReaderA.nextDouble();
        float y = (float) jsonReaderA.nextDouble();

        // Only the first two components are used; the rest are skipped.
        while (jsonReaderA.hasNext()) {
            jsonReaderA.skipValue();
        }
        if (multidimensional) {
            jsonReaderA.endArray();
        }
        // Inputs are percentages: 50 with scale 2 gives 1.0.
        return new VectorValue(x / 100f * scale, y / 100f * scale);
    }
}
