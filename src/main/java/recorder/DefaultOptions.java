/*
 * Bridges one recorder to a Flutter event stream. onListen and onCancel set and clear the sink.
 * Events.post and onError move onto the main thread before sending, so the sink is used only
 * there.
 */
package recorder;

import android.os.Handler;
import android.os.Looper;
import audio.RecorderEvent;
import io.flutter.plugin.common.EventChannel;

/**
 * Tells Dart of one recorder's events on its event stream: state changes as their names, failures as errors.
 */
public class DefaultOptions implements EventChannel.StreamHandler {
    /** Posts each state change to the stream on the main thread. */
    public final class Events {
        public void post(RecorderEvent event) {
            main.post(() -> {
                // Checked inside the posted task because the listener may cancel between posting
                // and running, and such events are then dropped.
                if (sink != null) {
                    sink.success(event.name());
                }
            });
        }
    }

    public final Events events = new Events();
    private final Handler main = new Handler(Looper.getMainLooper());
    private EventChannel.EventSink sink;
    public boolean released;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        sink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        sink = null;
    }

    public void onError(Exception error) {
        main.post(() -> {
            if (sink != null) {
                sink.error("record", error.getMessage(), null);
            }
        });
    }

    public void onReleased() {
        // Only sets the flag and leaves the sink and the stream untouched.
        released = true;
    }
}
