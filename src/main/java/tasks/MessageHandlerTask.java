/*
 * Carries one method call, its handler and its reply callback so the call can run later as a
 * Runnable. run reads the handler's store, switches on the method name and sends exactly one reply
 * on every path, turning any exception from a case into the error reply.
 */
package tasks;

import app.layout.CheckCallback;
import app.security.StringDecryptor;

import client.ClientContext;

import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;
import java.util.Map;

import plugin.channel.MethodChannelHandler;

/**
 * Runs one secure storage method call on the plugin's worker thread: write, read, readAll,
 * containsKey, delete and deleteAll on the plugin's store, keyed by the prefixed key of the call.
 * Any other method answers not implemented; a failure, such as arguments that are not a map or a
 * write without a string value, answers an error.
 */
public final class MessageHandlerTask implements Runnable {
    private final MethodChannelHandler plugin;
    private final MethodCall call;
    private final CheckCallback result;

    public MessageHandlerTask(MethodChannelHandler plugin, MethodCall call, CheckCallback result) {
        this.plugin = plugin;
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        ClientContext store = plugin.store;
        try {
            // Each case returns right after replying, so no path falls through to a second reply.
            switch (call.method) {
                case "write": {
                    // The same prefixing is used for write, read, containsKey and delete, which is
                    // why readAll strips it again.
                    String key = MethodChannelHandler.prefixedKey(plugin, call);
                    // call.argument throws ClassCastException when the arguments are not a map,
                    // and the catch turns that into an error reply.
                    Object value = call.argument("value");
                    // A missing value is null and fails instanceof, so the write is rejected
                    // before the store is touched.
                    if (!(value instanceof String)) {
                        result.error("InvalidArgument", "value must be a string", null);
                        return;
                    }
                    store.write(key, (String) value);
                    result.success(null);
                    return;
                }
                case "read":
                    result.success(store.read(MethodChannelHandler.prefixedKey(plugin, call)));
                    return;
                case "readAll": {
                    // Keys go back to Dart without the prefix and separator that prefixedKey adds.
                    int start = (store.prefix + StringDecryptor.getDecryptedString("~}z{")).length();
                    Map<String, String> all = new HashMap<>();
                    for (Map.Entry<String, String> entry : store.readAll().entrySet()) {
                        all.put(entry.getKey().substring(start), entry.getValue());
                    }
                    result.success(all);
                    return;
                }
                case "containsKey":
                    result.success(store.containsKey(MethodChannelHandler.prefixedKey(plugin, call)));
                    return;
                case "delete":
                    store.delete(MethodChannelHandler.prefixedKey(plugin, call));
                    result.success(null);
                    return;
                case "deleteAll":
                    store.deleteAll();
                    result.success(null);
                    return;
                default:
                    result.notImplemented();
            }
        } catch (Exception e) {
            // The code is the exception's simple class name and the details are the method name,
            // for example ClassCastException with details write.
            result.error(e.getClass().getSimpleName(), e.getMessage(), call.method);
        }
    }
}
