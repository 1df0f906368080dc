/*
 * Turns one JSON keyframe into a Lottie Keyframe, with valueParser deciding how each value is read
 * and scaled. Unrecognised keys are skipped, so extra fields don't break parsing.
 */
package app.anim.parse;

import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.PathParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;

/**
 * Reads one keyframe. A value that is not animated becomes a static keyframe. An animated one is an
 * object: "t" start frame, "s" and "e" start and end values, "h" 1 to hold the start value, "to" and
 * "ti" the path's tangents out of the start and into the end value. Easing handles are not read:
 * the value moves linearly. The end frame is set later, from the next keyframe (KeyframeSorter).
 */
public final class KeyframeParser {
    /**
     * selectName returns a name's index in this list, so switch cases 0 to 5 must keep this order;
     * a name that isn't listed gives -1.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("t", "s", "e", "h", "to", "ti");

    private KeyframeParser() {
    }

    public static Keyframe parse(JsonReader reader, LottieComposition composition, float scale,
            ValueParser valueParser, boolean animated, boolean multiDimensional) throws IOException {
        // Lottie's one-value constructor marks the keyframe as not animated, and no object is
        // read.
        if (!animated) {
            return new Keyframe(valueParser.parse(reader, scale));
        }
        float startFrame = 0f;
        Object startValue = null;
        Object endValue = null;
        boolean hold = false;
        PointF pathCp1 = null;
        PointF pathCp2 = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueParser.parse(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.parse(reader, scale);
                    break;
                case 3:
                    // Only the integer 1 holds; 0 or any other number leaves the value moving.
                    hold = reader.nextInt() == 1;
                    break;
                case 4:
                    pathCp1 = PathParser.INSTANCE.parse(reader, scale);
                    break;
                case 5:
                    pathCp2 = PathParser.INSTANCE.parse(reader, scale);
                    break;
                default:
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped to reach the next key.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // For example, s [0, 0] with h 1 stays at (0, 0) until the next keyframe, even if an e was
        // given, because this runs after the loop.
        if (hold) {
            endValue = startValue;
        }
        // endValue can still be null here when neither e nor h was given; KeyframeSorter fills it
        // from the next keyframe's start.
        Keyframe keyframe = new Keyframe(composition, startValue, endValue, new LinearInterpolator(), startFrame, null);
        keyframe.pathCp1 = pathCp1;
        keyframe.pathCp2 = pathCp2;
        return keyframe;
    }
}
