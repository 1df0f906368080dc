/*
 * Calls the share plugin on the launcher activity's engine over its method channel, and plays both
 * the share sheet and the app that receives the share. Each call is invoked as Dart would invoke
 * it, and then the main looper is idled. The answer stays null until the sheet started for result
 * comes back, when the plugin answers the pending call. The tests cover text and multi-file
 * shares, a second share replacing a pending one, results for other request codes, arguments that
 * are not a map, and sharing after the activity detaches.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import app.security.MainActivity;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The share plugin on the launcher's engine, called as Dart calls it. Method and argument names are
 * the hidden keys that the handler spells: "{yr" share (text "{z{", subject "{zz"), "{yq" share
 * files (paths "{yv", MIME types "{yw").
 */
@RunWith(RobolectricTestRunner.class)
public class SharePluginTest {
    private static final String CHANNEL = "dev.fluttercommunity.plus/share";

    /**
     * Field initializers run for each test instance, so every test gets a freshly built activity
     * and engine.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MethodChannel channel = new MethodChannel(controller.get().getFlutterEngine().getDartExecutor(), CHANNEL);

    /**
     * Reads the arguments as key, value pairs. An odd count would index past the end of the array
     * and throw.
     */
    private static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Calls as Dart does and returns where the answer goes once it comes. */
    private AtomicReference<Object> share(String method, Object arguments) {
        AtomicReference<Object> answer = new AtomicReference<>();
        channel.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.set(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                answer.set(Arrays.asList(code, message));
            }

            @Override
            public void notImplemented() {
                answer.set("notImplemented");
            }
        });
        // Idling the main looper lets the call reach the handler and run before this returns. An
        // answer given later still lands in the returned reference.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** The size of the file behind the uri, as the receiving app gets it from the provider. */
    private long size(Uri uri) {
        // Reads the provider's SIZE column. The cursor is expected to hold one row for the uri.
        try (Cursor file = controller.get().getContentResolver().query(uri, new String[] {OpenableColumns.SIZE}, null, null, null)) {
            file.moveToFirst();
            return file.getLong(0);
        }
    }

    @Test
    public void sharesTextAndFilesThroughTheSheetAndTheSheetsReturnAnswers() throws Exception {
        ShadowActivity activity = shadowOf(controller.get());
        AtomicReference<Object> text = share("{yr", args("{z{", "hello", "{zz", "greeting"));
        ShadowActivity.IntentForResult sheet = activity.getNextStartedActivityForResult();
        assertEquals(ShareResultListener.REQUEST_CODE, sheet.requestCode);
        // The started intent is a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, "text/plain", "hello", "greeting"), Arrays.asList(
                sheet.intent.getAction(), send.getAction(), send.getType(), send.getStringExtra(Intent.EXTRA_TEXT),
                send.getStringExtra(Intent.EXTRA_SUBJECT)));
        // The sheet has not returned yet, so the call is still unanswered.
        assertNull(text.get());
        // What the share receiver recorded is the answer.
        SharePlusPendingIntent.b = "com.example.mail";
        // Returning the sheet's request code with RESULT_OK makes the plugin answer the pending
        // call with the value set just above.
        activity.receiveResult(sheet.intent, Activity.RESULT_OK, null);
        assertEquals("com.example.mail", text.get());

        File dir = controller.get().getCacheDir();
        File a = new File(dir, "a.png");
        File b = new File(dir, "b.png");
        // Sizes of 1 and 2 bytes let the two streams be told apart when they are read back through
        // the provider.
        Files.write(a.toPath(), new byte[1]);
        Files.write(b.toPath(), new byte[2]);
        AtomicReference<Object> files = share("{yq", args("{yv", Arrays.asList(a.getPath(), b.getPath()),
                "{yw", Arrays.asList("image/png", "text/plain"), "{zz", "pictures"));
        sheet = activity.getNextStartedActivityForResult();
        send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Files of more than one type go as any type.
        assertEquals(Arrays.asList(Intent.ACTION_SEND_MULTIPLE, "*/*", "pictures", null, 2), Arrays.asList(send.getAction(),
                send.getType(), send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_TEXT), streams.size()));
        // The receiving app reads the files through the provider's content uris.
        assertEquals("app.security.share_provider", streams.get(1).getAuthority());
        assertEquals(Arrays.asList(1L, 2L), Arrays.asList(size(streams.get(0)), size(streams.get(1))));
        // A cancelled sheet still answers the call, with the value asserted next.
        activity.receiveResult(sheet.intent, Activity.RESULT_CANCELED, null);
        assertEquals("}y", files.get());
    }

    @Test
    public void aSecondShareAnswersThePendingOneAndOnlyTheSheetsRequestAnswers() {
        ShadowActivity activity = shadowOf(controller.get());
        AtomicReference<Object> first = share("{yr", args("{z{", "hello"));
        activity.getNextStartedActivityForResult();
        // "{ys" shares a uri ("{yp") as text.
        AtomicReference<Object> second = share("{ys", args("{yp", "https://example.com/a"));
        // Starting a second share while the first is pending answers the first at once with this
        // value.
        assertEquals("{zu", first.get());
        ShadowActivity.IntentForResult sheet = activity.getNextStartedActivityForResult();
        Intent send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList("https://example.com/a", null),
                Arrays.asList(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_SUBJECT)));
        // A result for request code 1, which is not the sheet's request code, leaves the second
        // call unanswered.
        controller.get().getFlutterEngine().getActivityControlSurface().onActivityResult(1, Activity.RESULT_OK, null);
        assertNull(second.get());
        activity.receiveResult(sheet.intent, Activity.RESULT_OK, null);
        assertEquals("}y", second.get());

        // A bare string as arguments, instead of a map, is answered with an error whose code is
        // "error".
        assertEquals(Arrays.asList("error", "{yu"), share("{yr", "hello").get());
    }

    @Test
    public void withoutAnActivityTheSheetStartsAsANewTaskAndOneFileGoesAsOneStream() throws Exception {
        // With the activity detached, the sheet is started from the application, so it is found on
        // the application's shadow and carries FLAG_ACTIVITY_NEW_TASK.
        controller.get().getFlutterEngine().getActivityControlSurface().detachFromActivity();
        // The file sits in the files directory rather than the cache, and the provider serves it
        // all the same, as the size check shows.
        File file = new File(controller.get().getFilesDir(), "c.png");
        Files.write(file.toPath(), new byte[1]);
        // A single file goes as ACTION_SEND with one EXTRA_STREAM uri and its own MIME type, and
        // the receiver is granted read access to that uri.
        share("{yq", args("{yv", Arrays.asList(file.getPath()), "{yw", Arrays.asList("image/png")));
        Intent sheet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, sheet.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "image/png", Intent.FLAG_GRANT_READ_URI_PERMISSION),
                Arrays.asList(send.getAction(), send.getType(), send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION));
        assertEquals(1L, size(stream));
    }
}
