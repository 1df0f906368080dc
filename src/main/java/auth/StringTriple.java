package auth;

import com.google.firebase.auth.FirebaseAuth;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends the signed-in user to the stream on each id-token change, as AuthChangeListener does for
 * sign-in state changes (the first call is skipped the same way).
 */
public final class StringTriple extends AuthChangeListener implements FirebaseAuth.IdTokenListener {
    public StringTriple(AtomicBoolean initial, Map<String, Object> event, EventChannel.EventSink sink) {
        super(initial, event, sink);
    }

    @Override
    public void onIdTokenChanged(FirebaseAuth auth) {
        onAuthStateChanged(auth);
    }
}
