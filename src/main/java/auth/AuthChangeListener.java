package auth;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends the signed-in user to the stream on each sign-in state change. The first call, made when the
 * listener is added, only reports the state that Dart already has and is skipped. StringTriple
 * reports id-token changes through the same body.
 */
public class AuthChangeListener implements FirebaseAuth.AuthStateListener {
    public final AtomicBoolean initial;
    public final Map<String, Object> event;
    public final EventChannel.EventSink sink;

    public AuthChangeListener(AtomicBoolean initial, Map<String, Object> event, EventChannel.EventSink sink) {
        this.initial = initial;
        this.event = event;
        this.sink = sink;
    }

    @Override
    public void onAuthStateChanged(FirebaseAuth auth) {
        if (initial.getAndSet(false)) {
            return;
        }
        FirebaseUser user = auth.getCurrentUser();
        event.put("user", user == null ? null : user.getUid());
        sink.success(event);
    }
}
