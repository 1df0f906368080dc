/*
 * Handles camera and decoder messages for a BarcodeView on its Handler thread, in one of two modes
 * chosen at construction. Mode 0 passes decode results and candidate points to the view's
 * ScanCallback, and clears the callback after one result when the view's p0 is 2. Any other mode
 * takes the preview size, fits it into the container, and derives the framing rect in surface and
 * preview coordinates. It then notifies the view's CallbackDispatcher, or forwards camera errors
 * and the close signal to it.
 */
package app.barcode;

import mitt.NorthBank.LogHelper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.journeyapps.barcodescanner.BarcodeView;

import java.util.List;


import app.barcode.s_2;

import app.security.StringDecryptor;

public final class BarcodeMessageHandler implements Handler.Callback {
    /**
     * Selects the branch in handleMessage; only 0 is special, and every other value takes the
     * preview-size branch.
     */
    public final int mode;
    public final BarcodeView view;

    public BarcodeMessageHandler(BarcodeView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Starts true so recognised ids tell the Handler the message was consumed; unknown ids set
        // it to false, and the Handler then runs its own handleMessage.
        boolean handled = true;
        BarcodeView barcodeView = this.view;
        switch (this.mode) {
            case 0: {
                int what = message.what;
                if (what == 2131362086) {
                    BarcodeResult result = (BarcodeResult) message.obj;
                    if (result != null) {
                        ScanCallback callback = barcodeView.q0;
                        // Results are dropped when no callback is set or p0 equals 1. After a
                        // delivery with p0 of 2, p0 becomes 1 and q0 is cleared before k() runs,
                        // so later results are ignored.
                        if (callback != null && barcodeView.p0 != 1) {
                            callback.onResult(result);
                            if (barcodeView.p0 == 2) {
                                barcodeView.p0 = 1;
                                barcodeView.q0 = null;
                                barcodeView.k();
                            }
                        }
                    }
                } else if (what != 2131362085) {
                    if (what == 2131362087) {
                        List points = (List) message.obj;
                        ScanCallback callback = barcodeView.q0;
                        if (callback != null && barcodeView.p0 != 1) {
                            callback.onPossibleResults(points);
                        }
                    } else {
                        handled = false;
                    }
                }
                return handled;
            }
            default: {
                int what = message.what;
                CallbackDispatcher dispatcher = barcodeView.n0;
                if (what == 2131362089) {
                    s_2 previewSize = (s_2) message.obj;
                    // The preview size is stored before any check, so it stays set even when the
                    // container size is still unknown and nothing else is computed.
                    barcodeView.b0 = previewSize;
                    s_2 containerSize = barcodeView.a0;
                    if (containerSize != null) {
                        if (previewSize != null) {
                            J4.b_2 displayConfig = barcodeView.V;
                            if (displayConfig != null) {
                                Rect rect = displayConfig.c.b(previewSize, displayConfig.b);
                                // An empty fitted rect skips the framing update, but the view
                                // still relays out; the positive size also keeps the divisions
                                // below from dividing by zero.
                                if (rect.width() > 0 && rect.height() > 0) {
                                    barcodeView.c0 = rect;
                                    barcodeView.e0 = barcodeView.b(new Rect(0, 0, containerSize.a, containerSize.b), barcodeView.c0);
                                    // Map the framing rect from surface coordinates into preview coordinates.
                                    Rect frame = new Rect(barcodeView.e0);
                                    Rect surface = barcodeView.c0;
                                    frame.offset(-surface.left, -surface.top);
                                    int width = previewSize.a;
                                    int height = previewSize.b;
                                    // Each edge is scaled by preview size over surface size with
                                    // integer division, for example frame (100,200,500,600) in a
                                    // 1000x1000 surface with a 2000x1500 preview gives
                                    // (200,300,1000,900).
                                    barcodeView.f0 = new Rect(frame.left * width / barcodeView.c0.width(),
                                            frame.top * height / barcodeView.c0.height(),
                                            frame.right * width / barcodeView.c0.width(),
                                            frame.bottom * height / barcodeView.c0.height());
                                    // A framing rect that truncates to zero width or height clears
                                    // both framing rects and logs instead of notifying the
                                    // listeners.
                                    if (barcodeView.f0.width() > 0 && barcodeView.f0.height() > 0) {
                                        dispatcher.updateFramingRect();
                                    } else {
                                        barcodeView.f0 = null;
                                        barcodeView.e0 = null;
                                        LogHelper.log(StringDecryptor.getDecryptedString(""),
                                                StringDecryptor.getDecryptedString(""));
                                    }
                                }
                                barcodeView.requestLayout();
                                barcodeView.g();
                                return handled;
                            }
                        }
                        // Reached when the container size is known but the preview size or the
                        // display configuration is missing; all derived rects are cleared before
                        // the throw.
                        barcodeView.f0 = null;
                        barcodeView.e0 = null;
                        barcodeView.c0 = null;
                        throw new IllegalStateException(StringDecryptor.getDecryptedString(""));
                    }
                } else {
                    if (what == 2131362083) {
                        Exception error = (Exception) message.obj;
                        if (barcodeView.a != null) {
                            barcodeView.i();
                            dispatcher.setPreview(error);
                        }
                    } else if (what == 2131362082) {
                        dispatcher.finish();
                    }
                    // Returns false for these ids too, even after dispatching, so the Handler's
                    // own handling still runs.
                    handled = false;
                }
                return handled;
            }
        }
    }
}
