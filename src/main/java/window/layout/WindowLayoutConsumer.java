/*
 * Multiplexes layout callbacks onto one ClientTimeout per Context, which is registered with a
 * WindowLayoutComponent. handle adds a callback and creates and registers the context's
 * ClientTimeout on first use. onMessage removes a callback and unregisters the ClientTimeout once
 * it holds no callbacks. Both maps are read and changed only under the shared lock, so concurrent
 * calls see them change together.
 */
package window.layout;

import android.content.Context;

import androidx.core.util.Consumer;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

import dispatch.MessageDispatcher;

public final class WindowLayoutConsumer implements MessageDispatcher {

  public final ReentrantLock lock;
  public final WindowLayoutComponent windowComponent;
  /**
   * One entry per context; the entry exists exactly while that context's ClientTimeout is
   * registered with the component.
   */
  public final LinkedHashMap<Object, ClientTimeout> listenersByContext;
  /**
   * Reverse index from each callback to its context, so onMessage can find the right ClientTimeout
   * without scanning.
   */
  public final LinkedHashMap<Object, Object> contextByListener;

  public WindowLayoutConsumer(WindowLayoutComponent windowComponent) {
    this.windowComponent = windowComponent;
    this.lock = new ReentrantLock();
    this.listenersByContext = new LinkedHashMap<>();
    this.contextByListener = new LinkedHashMap<>();
  }

  @Override
  public final void onMessage(Consumer callback) {
    ReentrantLock lock = this.lock;
    lock.lock();
    try {
      Context context = (Context) this.contextByListener.get(callback);
      // A callback that is unknown or already removed returns early and leaves everything
      // unchanged.
      if (context == null) {
        return;
      }

      final LinkedHashMap dispatchers = this.listenersByContext;
      final ClientTimeout dispatcher = (ClientTimeout) dispatchers.get(context);
      if (dispatcher == null) {
        return;
      }

      dispatcher.removeCallback(callback);
      this.contextByListener.remove(callback);
      // Only removing the last callback drops the map entry and unregisters, so an emptied
      // ClientTimeout is unregistered at once.
      if (dispatcher.isEmpty()) {
        dispatchers.remove(context);
        // Unregister
        this.windowComponent.removeWindowLayoutInfoListener(dispatcher);
      }

      Unit result = Unit.INSTANCE;
    } finally {
      lock.unlock();
    }
  }

  @Override
  public final void handle(Context context, Executor window,
      Consumer callback) {
    ReentrantLock lock = this.lock;
    lock.lock();

    try {
      LinkedHashMap timeoutRegistry = this.listenersByContext;
      ClientTimeout existingTimeout = (ClientTimeout) timeoutRegistry.get(context);
      Map contextMap = this.contextByListener;
      ClientTimeout newTimeout;
      // Reuse existing ClientTimeout if one exists
      if (existingTimeout != null) {
        newTimeout = existingTimeout;
        existingTimeout.addCallback(callback);
        contextMap.put(callback, context);
        Unit result = Unit.INSTANCE;
      } else {
        newTimeout = null;
      }

      // Create new ClientTimeout if none exists
      if (newTimeout == null) {
        // First callback for this context: the new ClientTimeout is stored, indexed and
        // registered. Registration happens only on this path, so each context has at most one
        // registration at a time.
        ClientTimeout createdTimeout = new ClientTimeout(context);
        timeoutRegistry.put(context, createdTimeout);
        contextMap.put(callback, context);
        createdTimeout.addCallback(callback);
        // Register and start listening
        this.windowComponent.addWindowLayoutInfoListener(context, createdTimeout);
      }

      Unit done = Unit.INSTANCE;
    } finally {
      lock.unlock();
    }
  }
}
