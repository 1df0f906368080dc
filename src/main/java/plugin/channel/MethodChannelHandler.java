/*
 * A Flutter plugin. On attach it builds a ClientContext store, starts a worker HandlerThread and
 * registers itself on a MethodChannel. Each incoming call is wrapped, together with its result, in
 * a CheckCallback and posted as a MessageHandlerTask, so calls run one by one, in arrival order,
 * off the platform thread. Detaching stops the thread, unregisters the handler and drops the
 * store. prefixedKey builds keys from the store prefix.
 */
package plugin.channel;

import tasks.MessageHandlerTask;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.layout.CheckCallback;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import client.ClientContext;

import java.util.HashMap;
import java.util.Map;

import mitt.NorthBank.LogHelper;

import app.security.StringDecryptor;

public class MethodChannelHandler implements MethodChannel.MethodCallHandler, FlutterPlugin {
  public MethodChannel channel;

  public Handler workerHandler;

  public HandlerThread workerThread;

  public ClientContext store;

  // Joins the store prefix, a separator and the named call argument
  public static String prefixedKey(MethodChannelHandler handler, MethodCall call) {
    // The arguments must be a Map, or the cast throws. If the argument is missing, string
    // concatenation inserts the text "null".
    Map arguments = (Map) call.arguments;
    ClientContext store = handler.store;
    String name = (String) arguments.get(StringDecryptor.getDecryptedString("tyu"));
    return (String) store.prefix + StringDecryptor.getDecryptedString("~}z{") + name;
  }

  @Override
  public final void onAttachedToEngine(FlutterPluginBinding binding) {
    final BinaryMessenger messageChannel = binding.getBinaryMessenger();
    final Context context = binding.getApplicationContext();

    // Any setup failure is logged and swallowed. If ClientContext throws, for example, no thread
    // or channel is created, so no calls are received.
    try {
      store = new ClientContext(context, new HashMap<>());

      workerThread = new HandlerThread(StringDecryptor.getDecryptedString("}xtz|"));
      workerThread.start();
      workerHandler = new Handler(workerThread.getLooper());

      channel = new MethodChannel(messageChannel, StringDecryptor.getDecryptedString("}xtzs"));
      channel.setMethodCallHandler(this);
    } catch (Exception e) {
      LogHelper.log(StringDecryptor.getDecryptedString("}xtzr"), StringDecryptor.getDecryptedString("}xt{{"), e);
    }
  }

  @Override
  public final void onDetachedFromEngine(FlutterPluginBinding binding) {
    // The channel is assigned only after the thread starts, so a non-null channel means there is a
    // thread to quit. quitSafely still runs tasks that are already due.
    if (channel != null) {
      workerThread.quitSafely();
      workerThread = null;

      channel.setMethodCallHandler(null);
      channel = null;
    }
    // The store is cleared even when setup failed.
    store = null;
  }

  @Override
  public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
    final CheckCallback serviceResult = new CheckCallback(result);
    // Posting to the single worker looper keeps calls in the order they arrived.
    workerHandler.post(new MessageHandlerTask(this, call, serviceResult));
  }
}
