/*
 * Declares a UI interface, CaptureView, that is also a LifecycleOwner and supplies a Context, and
 * a control interface, NetworkCallbacks, that can be started, paused, resumed, stopped, given a
 * timeout and handed media items to upload. The static helpers in CaptureView act as default
 * arguments: they call the real method with null in place of each parameter whose bit is set in
 * the mask.
 */
package com.zenmebex.internal;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.zenmebex.liveness.sdk.core.model.MediaKind;
import com.zenmebex.liveness.sdk.core.model.MediaSource;
import com.zenmebex.liveness.sdk.customization.ConfigHolder;

import java.util.List;

import app.security.StringDecryptor;

public interface CaptureContract {

    interface CaptureView extends LifecycleOwner {

        // Applies default arguments: set bits of mask mark the omitted parameters.
        static void showHintDefault(CaptureView view, int code, ConfigHolder config, int mask, Object marker) {
            // A non-null marker is rejected with UnsupportedOperationException, so callers must
            // pass null.
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecryptor.getDecryptedString(""));
            }
            // The bit with value 2 replaces config with null; mask 2 calls showHint(code, null),
            // while mask 0 passes config through, and bit value 1 is never read.
            view.showHint(code, (mask & 2) != 0 ? null : config);
        }

        // Applies default arguments: set bits of mask mark the omitted parameters.
        static void showResultDefault(CaptureView view, int code, List items, String message, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecryptor.getDecryptedString(""));
            }
            // Bit value 2 nulls items and bit value 4 nulls message; for example, mask 6 calls
            // showResult(code, null, null).
            view.showResult(code, (mask & 2) != 0 ? null : items, (mask & 4) != 0 ? null : message);
        }

        void showLoading();

        void hideLoading();

        @Override
        Lifecycle getLifecycle();

        void finishCapture();

        void setProgress(float progress);

        void showResult(int code, List<? extends MediaSource> items, String message);

        Context getUiContext();

        void updateIndicator(float value);

        void showHint(int code, ConfigHolder config);

        void setButtonsEnabled(boolean enabled);

    }

    interface NetworkCallbacks {

        void start();

        void attach(CaptureState state, Context context);

        boolean isReady();

        void pause();

        void resume();

        void upload(Context context, List<? extends MediaKind> items);

        void stop();

        void setTimeout(long timeout);

        void setActive(boolean active);

    }

}
