package window.layout;

import app.task.ConsumerAdapter;

import app.window.MessageConfig;
import app.window.WindowMessage;

import android.content.Context;

import defaults.Defaults;

import dispatch.MessageDispatcher;

public final class StubLayoutCallback implements MessageDispatcher {

  /**
   * Nothing is ever registered, so removal has nothing to undo.
   */
  @Override
  public final void onMessage(ConsumerAdapter callback) {
  }

  @Override
  public final void handle(Context context, MessageConfig window,
      ConsumerAdapter callback) {
    // Answers each request at once, on the calling thread, with one message built from
    // Defaults.value.
    WindowMessage message = new WindowMessage(Defaults.value);
    callback.accept(message);
  }
}
