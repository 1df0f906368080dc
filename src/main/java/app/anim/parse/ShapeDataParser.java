/*
 * Parses an object holding either a path or two separate numeric properties into a Lottie
 * animatable value. parseShapeData matches each name against keys: index 0 hands off to
 * parseKeyframes, which builds a path value from a keyframe array or from one static value, while
 * indices 1 and 2 each become an AnimatableFloatValue. If a path was read it wins; otherwise the
 * two float values are combined into a split-dimension path value. String-valued properties are
 * skipped and reported once as a composition warning.
 */
package app.anim.parse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.security.StringDecryptor;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.PathParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

public final class ShapeDataParser {
    public static final JsonReader.Options keys =
            JsonReader.Options.of(StringDecryptor.getDecryptedString("\u007f|z|"), StringDecryptor.getDecryptedString("~~{|"), StringDecryptor.getDecryptedString("xzvy"));

    private ShapeDataParser() {
    }

    /**
     * Consumes exactly one JSON value from the reader. Array elements become PathKeyframes parsed
     * with dp scaling and ValueParsers.POINT, and the list is passed to KeyframeSorter.sort before
     * wrapping; a non-array value becomes one constant Keyframe. An empty array yields an
     * AnimatablePathValue with an empty keyframe list.
     */
    public static AnimatablePathValue parseKeyframes(
            JsonReader reader, LottieComposition composition) throws IOException {
        List shapePaths = new ArrayList<>();

        // BEGIN_ARRAY means a keyframe array; anything else is read as one static value.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // Each element is checked on its own; BEGIN_OBJECT marks it as animated.
                boolean animated = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
                shapePaths.add(
                        new PathKeyframe(
                                composition,
                                KeyframeParser.parse(
                                        reader,
                                        composition,
                                        Utils.dpScale(),
                                        ValueParsers.POINT,
                                        animated,
                                        false)));
            }
            reader.endArray();
            KeyframeSorter.sort(shapePaths);
        } else {
            shapePaths.add(new Keyframe(PathParser.INSTANCE.parse(reader, Utils.dpScale())));
        }

        return new AnimatablePathValue(shapePaths);
    }

    /**
     * Expects the reader at the start of an object and leaves it just past that object's end. A
     * repeated key overwrites the earlier result for that key.
     */
    public static AnimatableValue parseShapeData(
            JsonReader reader,
            LottieComposition composition) throws IOException {
        AnimatablePathValue shape = null;
        AnimatableFloatValue secondProperty = null;
        boolean hasExperimentalJs = false;
        AnimatableFloatValue firstProperty = null;
        reader.beginObject();
        // Runs until END_OBJECT instead of using hasNext, so each branch must consume its value;
        // unknown names are skipped together with their values, which keeps the loop advancing.
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            switch (reader.selectName(keys)) {
                case 0:
                    shape = parseKeyframes(reader, composition);
                    break;
                case 1:
                    // STRING values are skipped and only flagged, giving a single warning after
                    // the object is read.
                    if (reader.peek() != JsonReader.Token.STRING) {
                        firstProperty = AnimatableValueParser.parseFloat(reader, composition, true);
                    } else {
                        reader.skipValue();
                        hasExperimentalJs = true;
                    }
                    break;
                case 2:
                    if (reader.peek() != JsonReader.Token.STRING) {
                        secondProperty = AnimatableValueParser.parseFloat(reader, composition, true);
                    } else {
                        reader.skipValue();
                        hasExperimentalJs = true;
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (hasExperimentalJs) {
            composition.addWarning(StringDecryptor.getDecryptedString("}ys|s"));
        }

        // A parsed path takes priority and both float values are then dropped even if present; if
        // neither path nor floats appeared, the split value is built from two nulls.
        if (shape != null) {
            return shape;
        }
        return new AnimatableSplitDimensionPathValue(firstProperty, secondProperty);
    }
}
