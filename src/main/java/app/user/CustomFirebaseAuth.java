/*
 * Subclass of FirebaseAuth that passes every constructor argument to the superclass unchanged and
 * adds no behaviour of its own.
 */
package app.user;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CustomFirebaseAuth extends FirebaseAuth {
  public CustomFirebaseAuth(
      FirebaseApp appOptions,
      Provider provider,
      Provider tokenProvider,
      Executor executor,
      Executor executor2,
      ScheduledExecutorService scheduledExecutorService,
      Executor executor3) {
    // Argument order must match the superclass exactly: the three Executor parameters share one
    // type, so a swapped pair would still compile.
    super(appOptions, provider, tokenProvider, executor, executor2, scheduledExecutorService,
        executor3);
  }
}
