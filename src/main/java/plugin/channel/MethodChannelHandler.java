package plugin.channel;

import tasks.MessageHandlerTask;

import engine.EnginePlugin;
import engine.EngineBinding;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.layout.CheckCallback;

import messaging.Channel;
import messaging.MethodHandler;
import messaging.Owner;
import messaging.ParamsHolder;
import messaging.Reply;

import client.ClientContext;

import java.util.HashMap;
import java.util.Map;

import mitt.NorthBank.Logger;

import app.security.StringDecryptor;

/**
 * Each method call is handled on its own background thread, not the thread it arrives on.
 */
public class MethodChannelHandler implements MethodHandler, EnginePlugin {
  public Channel channel;

  public Handler workerHandler;

  public HandlerThread workerThread;

  public ClientContext store;

  // Joins the store prefix, a separator and the named call argument
  public static String prefixedKey(MethodChannelHandler handler, ParamsHolder call) {
    Map arguments = (Map) call.arguments;
    ClientContext store = handler.store;
    String name = (String) arguments.get(StringDecryptor.getDecryptedString("tyu"));
    return (String) store.prefix + StringDecryptor.getDecryptedString("~}z{") + name;
  }

  @Override
  public final void onAttachedToEngine(EngineBinding binding) {
    final Owner messageChannel = binding.messenger;
    final Context context = binding.applicationContext;

    // A failure here is logged and not rethrown, so the fields assigned after the failing step
    // stay null.
    try {
      store = new ClientContext(context, new HashMap<>());

      workerThread = new HandlerThread(StringDecryptor.getDecryptedString("}xtz|"));
      workerThread.start();
      workerHandler = new Handler(workerThread.getLooper());

      channel = new Channel(messageChannel, StringDecryptor.getDecryptedString("}xtzs"));
      channel.setHandler(this);
    } catch (Exception e) {
      Logger.log(StringDecryptor.getDecryptedString("}xtzr"), StringDecryptor.getDecryptedString("}xt{{"), e);
    }
  }

  @Override
  public final void onDetachedFromEngine(EngineBinding binding) {
    // Only a non-null channel shows that attach completed. quitSafely still runs tasks that are
    // already due.
    if (channel != null) {
      workerThread.quitSafely();
      workerThread = null;

      // Clearing the handler stops further calls from reaching this instance.
      channel.setHandler(null);
      channel = null;
    }
    store = null;
  }

  @Override
  public final void onMethodCall(ParamsHolder call, Reply result) {
    // The reply must be a CheckCallback, or this cast throws before any work is queued.
    final CheckCallback serviceResult = new CheckCallback((CheckCallback) result);
    workerHandler.post(new MessageHandlerTask(this, call, serviceResult, 5));
  }
}
