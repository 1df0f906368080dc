package window.layout;

import android.content.Context;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;

import dispatch.MessageDispatcher;

public final class StubLayoutCallback implements MessageDispatcher {

  /**
   * Nothing is ever registered, so removal has nothing to undo.
   */
  @Override
  public final void onMessage(Consumer callback) {
  }

  @Override
  public final void handle(Context context, Executor window,
      Consumer callback) {
    // Answers each request at once, on the calling thread, with one message built from
    // an empty feature list.
    WindowLayoutInfo message = new WindowLayoutInfo(CollectionsKt.emptyList());
    callback.accept(message);
  }
}
