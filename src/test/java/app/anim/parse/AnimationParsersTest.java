/*
 * Feeds hand-written JSON through the shape, scale and path parsers and checks what they build.
 * Each parse takes a scale factor that multiplies the vertices and tangents, so when 2 is passed
 * the expected points are the JSON numbers doubled. Keys are made with name(), so the parsers' key
 * tables can match them.
 */
package app.anim.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

import app.security.StringDecryptor;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationParsersTest {

    private static JsonReader reader(String json) {
        return JsonReader.of(new Buffer().writeUtf8(json));
    }

    /** A JSON name as the key tables hold it (hidden names come back as the stand-in gives them). */
    private static String name(String hidden) {
        // The DEL character is written as a JSON escape, which the reader turns back into the same
        // character before matching.
        return "\"" + StringDecryptor.getDecryptedString(hidden).replace("\u007f", "\\u007f") + "\"";
    }

    /**
     * The 0.001 tolerance absorbs float rounding from the scaling.
     */
    private static void assertPoint(float x, float y, PointF point) {
        assertEquals(x, point.x, 0.001f);
        assertEquals(y, point.y, 0.001f);
    }

    @Test
    public void verticesAndRelativeTangentsBecomeCurves() throws Exception {
        // The extra key x is there to show that an unknown name is skipped rather than refused.
        String json = "[{" + name("~\u007f{u") + ":true," + name("}~w") + ":[[0,0],[10,0],[10,10]],"
                + name("~|sx") + ":[[0,-1],[-1,0],[0,0]]," + name("xzqu") + ":[[1,0],[0,1],[0,0]],\"x\":9}]";
        JsonReader wrapped = reader(json);
        ShapeData shape = (ShapeData) ShapeValueParser.INSTANCE.parse(wrapped, 2f);
        // the array around the object is closed too
        assertEquals(JsonReader.Token.END_DOCUMENT, wrapped.peek());
        assertTrue(shape.isClosed());
        assertPoint(0, 0, shape.getInitialPoint());
        List<CubicCurveData> curves = shape.getCurves();
        assertEquals(3, curves.size());
        // Vertices doubled are (0,0), (20,0) and (20,20); the first curve's control points are the
        // previous vertex plus its out tangent, 0+1*2=2, and the next vertex plus its in tangent,
        // 20-1*2=18.
        assertPoint(2, 0, curves.get(0).getControlPoint1());
        assertPoint(18, 0, curves.get(0).getControlPoint2());
        assertPoint(20, 0, curves.get(0).getVertex());
        // the closing segment runs from the last vertex back to the first
        assertPoint(20, 20, curves.get(2).getControlPoint1());
        assertPoint(0, -2, curves.get(2).getControlPoint2());
        assertPoint(0, 0, curves.get(2).getVertex());

        // Each of the first two numbers is divided by 100 and multiplied by the scale, 50 giving 1
        // and 200 giving 4; the third number plays no part.
        ScaleXY scale = (ScaleXY) FloatValueParser.INSTANCE.parse(reader("[50,200,7]"), 2f);
        assertEquals(1f, scale.getScaleX(), 0f);
        assertEquals(4f, scale.getScaleY(), 0f);
    }

    @Test
    public void shapeEdgesAndTheKeyTables() throws Exception {
        // vertices alone, or without the in or the out tangents, are refused
        for (String partial : new String[] {"", "," + name("~|sx") + ":[[0,0]]", "," + name("xzqu") + ":[[0,0]]"}) {
            try {
                ShapeValueParser.INSTANCE.parse(reader("{" + name("}~w") + ":[[0,0]]" + partial + "}"), 1f);
                fail(partial);
            } catch (IllegalArgumentException expected) {
            }
        }
        ShapeData empty = (ShapeData) ShapeValueParser.INSTANCE.parse(reader("{" + name("~\u007f{u") + ":true,"
                + name("}~w") + ":[]," + name("~|sx") + ":[]," + name("xzqu") + ":[]}"), 1f);
        // With no vertices the shape comes back open and with no curves, even though closed was
        // set true.
        assertFalse(empty.isClosed());
        assertTrue(empty.getCurves().isEmpty());

        JsonReader names = reader("{" + name("}ys|y") + ":1," + name("~\u007f{u") + ":2}");
        names.beginObject();
        // selectName returns the name's index in the table passed, so one reader can be matched
        // against different tables; nextInt consumes the first value before the second name is
        // read.
        assertEquals(3, names.selectName(ShapeJsonKeys.keys));
        names.nextInt();
        assertEquals(1, names.selectName(LayerJsonKeys.keys));
    }

    @Test
    public void animatablePathValuesStaticKeyframedAndSplit() throws Exception {
        LottieComposition composition = new LottieComposition();
        // A plain two-number array makes a static value whose single keyframe starts at the given
        // point.
        AnimatablePathValue fixed = (AnimatablePathValue) ShapeDataParser.parseShapeData(
                reader("{" + name("\u007f|z|") + ":[10,20]}"), composition);
        assertTrue(fixed.isStatic());
        assertPoint(10, 20, fixed.getKeyframes().get(0).startValue);

        AnimatablePathValue moving = (AnimatablePathValue) ShapeDataParser.parseShapeData(reader("{" + name("\u007f|z|")
                + ":[{\"t\":10},{\"t\":0,\"s\":[0,0],\"e\":[10,0],\"to\":[1,0],\"ti\":[0,1]}]}"), composition);
        // One of the two entries has only a time; one keyframe comes back, ending at frame 10 on
        // its e value, and its to and ti tangents make it a PathKeyframe.
        assertEquals(1, moving.getKeyframes().size());
        Keyframe<PointF> keyframe = moving.getKeyframes().get(0);
        assertEquals(10f, keyframe.endFrame, 0f);
        assertPoint(10, 0, keyframe.endValue);
        assertTrue(keyframe instanceof com.airbnb.lottie.animation.keyframe.PathKeyframe);

        // a missing end value is the next start value; "h":1 holds the start value
        List<Keyframe<PointF>> ends = ((AnimatablePathValue) ShapeDataParser.parseShapeData(reader("{" + name("\u007f|z|")
                + ":[{\"t\":0,\"s\":[0,0]},{\"t\":5,\"s\":[3,4],\"e\":[9,9],\"h\":1},{\"t\":8}]}"), composition)).getKeyframes();
        // The first keyframe has no e, so it ends on the second's s, (3,4); the second has h set,
        // so it ends on its own start, (3,4), despite its e of (9,9).
        assertPoint(3, 4, ends.get(0).endValue);
        assertPoint(3, 4, ends.get(1).endValue);

        // Two separate dimension keys, each holding a k value, give a split path value; the
        // unknown key z adds no warning.
        AnimatableSplitDimensionPathValue split = (AnimatableSplitDimensionPathValue) ShapeDataParser.parseShapeData(
                reader("{" + name("~~{|") + ":{\"k\":5}," + name("xzvy") + ":{\"k\":6},\"z\":1}"), composition);
        assertTrue(split.isStatic());
        assertTrue(composition.getWarnings().isEmpty());
        // Strings where objects are expected do not throw; they add exactly one warning to the
        // composition.
        ShapeDataParser.parseShapeData(reader("{" + name("~~{|") + ":\"a\"," + name("xzvy") + ":\"b\"}"), composition);
        assertEquals(1, composition.getWarnings().size());
    }
}
