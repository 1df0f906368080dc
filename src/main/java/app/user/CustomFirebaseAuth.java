package app.user;

import core.AppOptions;

import inject.DependencyProvider;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Adds no behaviour of its own. It passes every constructor argument to FirebaseAuth unchanged and
 * in the same order.
 */
public final class CustomFirebaseAuth extends FirebaseAuth {
  public CustomFirebaseAuth(
      AppOptions appOptions,
      DependencyProvider provider,
      DependencyProvider tokenProvider,
      Executor executor,
      Executor executor2,
      ScheduledExecutorService scheduledExecutorService,
      Executor executor3) {
    super(appOptions, provider, tokenProvider, executor, executor2, scheduledExecutorService,
        executor3);
  }
}
