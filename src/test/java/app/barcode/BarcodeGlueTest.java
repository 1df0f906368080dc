/*
 * Feeds BarcodeMessageHandler hand-built Messages and checks how it changes the BarcodeView it was
 * given and what reaches the listeners attached to that view. Each test sets the view's fields
 * directly to the state the handler expects, calls handleMessage, and reads the fields back.
 * Messages are told apart only by their what value, built through message(), while result() wraps
 * text in a ZXing QR_CODE Result.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarcodeGlueTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BarcodeView view = new BarcodeView(activity);
    private final List<Object> delivered = new ArrayList<>();

    private static Message message(int what, Object obj) {
        // Takes a Message from the shared pool; only what and obj are filled in.
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }

    private BarcodeResult result(String text) {
        BarcodeResult result = new BarcodeResult();
        result.result = new Result(text, null, null, BarcodeFormat.QR_CODE);
        return result;
    }

    // Barcode scanning: in single mode the first decoded result reaches the callback and decoding
    // stops, so a later one is dropped; in continuous mode every result reaches it.
    @Test
    public void singleScanDeliversOneResult() {
        // With p0 at 2 the first result sets p0 to 1, clears q0 and stops decoding; with p0 at 3
        // later results keep arriving.
        view.p0 = 2;
        view.decoding = true;
        view.q0 = new ScanCallback() {
            @Override
            public void onResult(BarcodeResult result) {
                delivered.add(result.toString());
            }

            @Override
            public void onPossibleResults(List points) {
                delivered.add(points);
            }
        };
        // Saved because the first result clears q0; restoring it shows that "second" is dropped
        // because decoding stopped, not for want of a callback.
        ScanCallback callback = view.q0;
        BarcodeMessageHandler handler = new BarcodeMessageHandler(view, 0);

        // This what value sends its list to onPossibleResults and counts as handled.
        assertTrue(handler.handleMessage(message(2131362087, Collections.emptyList())));
        assertTrue(handler.handleMessage(message(2131362086, result("first"))));
        assertEquals(1, view.p0);
        assertNull(view.q0);
        assertFalse(view.decoding);
        view.q0 = callback;
        handler.handleMessage(message(2131362086, result("second")));
        assertEquals(List.of(Collections.emptyList(), "first"), delivered);
        view.p0 = 3;
        handler.handleMessage(message(2131362086, result("third")));
        handler.handleMessage(message(2131362086, result("fourth")));
        assertEquals(List.of(Collections.emptyList(), "first", "third", "fourth"), delivered);
        // An unknown what is reported as not handled.
        assertFalse(handler.handleMessage(message(1, null)));
    }

    // Barcode scanning: a preview size scales the preview over the view, frames the middle of it
    // and tells the viewfinder, and the preview starts.
    @Test
    public void previewSizeFramesTheScan() {
        ViewfinderView viewfinder = new ViewfinderView(activity);
        viewfinder.T = view;
        view.U.add(new CallbackDispatcher(viewfinder, 2));
        view.a = new Object();
        view.a0 = new s_2(400, 800);
        // Without V the same size message throws, as cameraFailures shows.
        view.V = new J4.b_2(new s_2(400, 800), new q5.o_2());

        new BarcodeMessageHandler(view, 1).handleMessage(message(2131362089, new s_2(480, 640)));

        // The expected rects fit one chain: 480x640 times 800/640 = 1.25 gives 600x800, centred in
        // the 400-wide view at -100..500 (c0); e0 is a 320x320 square centred in 400x800; f0 is e0
        // moved right by 100 and scaled by 480/600 = 0.8, so (140,240,460,560) becomes
        // (112,192,368,448).
        assertEquals(new Rect(-100, 0, 500, 800), view.c0);
        assertEquals(new Rect(40, 240, 360, 560), view.e0);
        assertEquals(new Rect(112, 192, 368, 448), view.f0);
        // The viewfinder gets the same Rect object, not an equal copy.
        assertSame(view.e0, viewfinder.U);
        assertEquals(480, viewfinder.V.a);
        assertTrue(view.previewActive);
    }

    // Barcode scanning: a camera error closes the camera and the capture screen tells the user
    // before it finishes; a closed camera finishes a screen that asks for it; a preview size
    // before the display is configured is refused.
    @Test
    public void cameraFailures() {
        h_2 capture = new h_2(activity);
        view.U.add(new CallbackDispatcher(capture, 1));
        view.a = new Object();
        BarcodeMessageHandler handler = new BarcodeMessageHandler(view, 1);

        handler.handleMessage(message(2131362083, new RuntimeException("camera")));
        assertNull(view.a);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(2131755187), shadowOf(dialog).getMessage().toString());

        capture.k = true;
        handler.handleMessage(message(2131362082, null));
        assertTrue(activity.isFinishing());

        view.a0 = new s_2(400, 800);
        // V was never set here, so the size message accepted in previewSizeFramesTheScan throws,
        // and c0 stays null, showing the throw comes before anything is computed.
        assertThrows(IllegalStateException.class, () -> handler.handleMessage(message(2131362089, new s_2(480, 640))));
        assertNull(view.c0);
    }
}
