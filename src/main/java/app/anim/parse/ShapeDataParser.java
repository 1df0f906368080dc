package app.anim.parse;

import java.util.ArrayList;
import java.util.List;

import app.security.StringDecryptor;
import app.user.GradientSpec;
import content.ShapeContent;
import context.ParseContext;
import app.bridge4.MultiHandler;
import json.JsonReaderB;
import property.Listener;
import property.ShapeGroup;
import property.ShapeProperty;
import util.ValueFactory;
import value.KeyframeWrapper;

/**
 * Parses shape data into keyframed path content or into a group of two properties.
 */
public final class ShapeDataParser {
    /**
     * Order fixes the switch in parseShapeData: 0 is path data, 1 and 2 are the two properties.
     */
    public static final GradientSpec keys =
            GradientSpec.of(StringDecryptor.getDecryptedString("\u007f|z|"), StringDecryptor.getDecryptedString("~~{|"), StringDecryptor.getDecryptedString("xzvy"));

    private ShapeDataParser() {
    }

    public static MultiHandler parseKeyframes(
            JsonReaderB reader, ParseContext composition) {
        List shapePaths = new ArrayList<>();

        // Token kind 1 means a keyframe array; anything else is read as one static value.
        if (reader.peek() == 1) {
            reader.beginArray();
            while (reader.hasNext()) {
                // Each element is checked on its own; token kind 3 marks it as animated.
                boolean animated = reader.peek() == 3;
                shapePaths.add(
                        new ShapeContent(
                                composition,
                                KeyframeParser.parse(
                                        reader,
                                        composition,
                                        ValueFactory.create(),
                                        ValueParsers.FLOAT,
                                        animated,
                                        false)));
            }
            reader.endArray();
            // Sorted once, after the whole array is read, so input order is not relied on.
            KeyframeSorter.sort(shapePaths);
        } else {
            shapePaths.add(new KeyframeWrapper(ClientContext.parseValue(reader, ValueFactory.create())));
        }

        return new MultiHandler(shapePaths, 27);
    }

    public static Listener parseShapeData(
            JsonReaderB reader,
            ParseContext composition) {
        MultiHandler shape = null;
        ShapeProperty secondProperty = null;
        boolean hasExperimentalJs = false;
        ShapeProperty firstProperty = null;
        reader.beginObject();
        while (reader.peek() != 4) {
            switch (reader.selectName(keys)) {
                case 0:
                    shape = parseKeyframes(reader, composition);
                    break;
                case 1:
                    // Kind-6 values are skipped and only flagged, giving a single warning after
                    // the object is read.
                    if (reader.peek() != 6) {
                        firstProperty = Defaults2.parseProperty(reader, composition, true);
                    } else {
                        reader.skipValue();
                        hasExperimentalJs = true;
                    }
                    break;
                case 2:
                    if (reader.peek() != 6) {
                        secondProperty = Defaults2.parseProperty(reader, composition, true);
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
            // Added at most once, however many skipped values were seen.
            composition.addWarning(StringDecryptor.getDecryptedString("}ys|s"));
        }

        // Path data takes precedence; when present, both properties are dropped.
        if (shape != null) {
            return shape;
        }
        // Either property may be null if its key never appeared.
        return new ShapeGroup(firstProperty, secondProperty);
    }
}
