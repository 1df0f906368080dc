/*
 * Routes camera lifecycle events either out to nested dispatchers or to one concrete target. The
 * BarcodeView handler calls updateFramingRect, setPreview and finish on the view's dispatcher. In
 * mode 0 each call is repeated on every dispatcher in the view's U list, so the nested listeners
 * with other modes do the real work. Mode 1 reacts to errors and closing, and the remaining mode
 * refreshes a viewfinder when the framing rect changes.
 */
package app.barcode;

import mitt.NorthBank.LogHelper;
import android.graphics.Rect;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;


import app.barcode.e_2;
import app.barcode.h_2;
import app.barcode.s_2;

import app.security.StringDecryptor;

/**
 * Camera state listener. Mode 0 forwards to the listeners of a {@link BarcodeView},
 * mode 1 reports to a capture manager, any other mode updates a {@link ViewfinderView}.
 */
public final class CallbackDispatcher {
    public final int mode;
    /**
     * Cast according to mode: a BarcodeView for 0, an h_2 for 1, and a ViewfinderView otherwise; a
     * mismatched type fails with ClassCastException on the first call.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private final void reset() {}

    private final void reportError(Exception error) {}

    private final void resume() {}

    private final void release() {}

    private final void recycle() {}

    private final void cancel() {}

    private final void pause() {}

    public final void finish() {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                for (CallbackDispatcher listener : ((BarcodeView) target).U) {
                    listener.finish();
                }
                return;
            case 1: {
                h_2 manager = (h_2) target;
                // The close only happens when k is true; otherwise the event is ignored.
                if (manager.k) {
                    LogHelper.log(StringDecryptor.getDecryptedString(""),
                            StringDecryptor.getDecryptedString(""));
                    manager.a.finish();
                }
                return;
            }
            default:
                return;
        }
    }

    public final void setPreview(Exception exception) {
        switch (this.mode) {
            case 0:
                for (CallbackDispatcher listener : ((BarcodeView) this.target).U) {
                    listener.setPreview(exception);
                }
                return;
            case 1: {
                h_2 manager = (h_2) this.target;
                // The exception is not passed on; b is called with string resource 2131755187,
                // looked up through a.
                manager.b(manager.a.getString(2131755187));
                return;
            }
            default:
                return;
        }
    }

    public final void updateFramingRect() {
        switch (this.mode) {
            case 0:
                for (CallbackDispatcher listener : ((BarcodeView) this.target).U) {
                    listener.updateFramingRect();
                }
                return;
            case 1:
                // Mode 1 has no framing-rect handling.
                break;
            default: {
                ViewfinderView viewfinder = (ViewfinderView) this.target;
                e_2 preview = viewfinder.T;
                if (preview != null) {
                    Rect framingRect = preview.getFramingRect();
                    s_2 previewSize = viewfinder.T.getPreviewSize();
                    // Both values are stored only when both exist, so U and V are replaced as a
                    // pair; the view is invalidated either way so it redraws.
                    if (framingRect != null && previewSize != null) {
                        viewfinder.U = framingRect;
                        viewfinder.V = previewSize;
                    }
                }
                viewfinder.invalidate();
                break;
            }
        }
    }

    /**
     * Only mode 0 acts, by forwarding to every listener; the other modes ignore the call.
     */
    public final void startPreview() {
        switch (this.mode) {
            case 0:
                for (CallbackDispatcher listener : ((BarcodeView) this.target).U) {
                    listener.startPreview();
                }
                return;
            default:
                return;
        }
    }

    public final void stopPreview() {
        switch (this.mode) {
            case 0:
                for (CallbackDispatcher listener : ((BarcodeView) this.target).U) {
                    listener.stopPreview();
                }
                return;
            default:
                return;
        }
    }
}
