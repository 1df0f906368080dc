/*
 * Checks how a ResultCallback turns a liveness result into a Flutter MethodChannel reply for each
 * of kinds 0, 1 and 2, and how SessionOptions builds its map. reply wraps a recording Result in a
 * CheckCallback and then in a ResultCallback of the given kind. It runs one listener call and
 * idles the main looper, so replies posted there are in the returned list.
 */
package app.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.layout.CheckCallback;
import app.liveness2.ResultListener;

import com.zenmebex.liveness.sdk.exceptions.LivenessException;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class FlutterReplyTest {

    private static List<String> reply(int kind, Consumer<ResultListener> call) {
        List<String> replies = new ArrayList<>();
        MethodChannel.Result recorder = new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                replies.add("success:" + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                // Only the details are recorded, which is where the exception's message shows up
                // for kinds 1 and 2.
                replies.add("error:" + details);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        };
        call.accept(new ResultCallback(new CheckCallback(recorder), kind));
        // Idled so replies posted to the main looper are recorded before the list is returned.
        ShadowLooper.idleMainLooper();
        return replies;
    }

    @Test
    public void eachKindAnswersTheChannelItsOwnWay() {
        // Kind 0 answers with a boolean, true on success and false on error, rather than an error
        // reply.
        assertEquals(Collections.singletonList("success:true"), reply(0, l -> l.onSuccess("ok")));
        assertEquals(Collections.singletonList("success:false"),
                reply(0, l -> l.onError(new LivenessException("no camera", null, null))));
        // Kind 1 sends nothing on success and reports an error with the message as its details.
        assertEquals(Collections.emptyList(), reply(1, l -> l.onSuccess("ok")));
        assertEquals(Collections.singletonList("error:no camera"),
                reply(1, l -> l.onError(new LivenessException("no camera", null, null))));
        assertEquals(Collections.singletonList("error:no network"),
                reply(2, l -> l.onError(new LivenessException("no network", null, null))));
        // Kind 2 sends exactly one reply for a null success result; its content isn't checked.
        assertEquals(1, reply(2, l -> l.onSuccess(null)).size());
    }

    @Test
    public void sessionOptionsSendOnlyTheFieldsThatAreSet() {
        SessionOptions options = new SessionOptions("s-1", null, Resolution.BEST, null, null, CameraFacing.BACK, null, false);
        Map<String, Object> map = options.toMap$app();
        // sessionId, mode, facing and debug: token, timeout, locale and quality are unset
        assertEquals(4, map.size());
        // Reading values by position relies on the map's iteration order: the session id comes
        // first and the debug flag fourth.
        List<Object> values = new ArrayList<>(map.values());
        assertEquals(Arrays.asList("s-1", false), Arrays.asList(values.get(0), values.get(3)));
        Map<String, Object> other =
                new SessionOptions("s-1", null, Resolution.SPEED, null, null, CameraFacing.FRONT, null, false).toMap$app();
        assertEquals(map.keySet(), other.keySet());
        // The second value is the mode, which differs between BEST and SPEED while the key set
        // stays the same.
        assertNotEquals(values.get(1), new ArrayList<>(other.values()).get(1));
        // SessionOptions compares by value: two built from the same arguments are equal.
        assertEquals(options, new SessionOptions("s-1", null, Resolution.BEST, null, null, CameraFacing.BACK, null, false));
    }
}
