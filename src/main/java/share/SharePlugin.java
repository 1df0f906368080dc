/*
 * Wires the share method channel to a ShareSheet and a ShareResultListener across the Flutter
 * plugin lifecycle. Engine attach creates all three; activity attach gives the sheet its activity
 * and registers the listener, and activity detach undoes both. The config-change callbacks reuse
 * those same steps, so the sheet and listener outlive a rotation while only the activity is
 * swapped.
 */
package share;

import app.channel.TaggedHandler;
import app.share.ShareSheet;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

/**
 * The share plugin: the share handler (TaggedHandler's kind 20) on the share channel, sharing
 * through a ShareSheet, whose activity's results go to the ShareResultListener.
 */
public final class SharePlugin implements FlutterPlugin, ActivityAware {
    private MethodChannel channel;
    private ShareResultListener listener;
    private ShareSheet sheet;
    private ActivityPluginBinding activityBinding;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // Made once per engine attach; the same instance is added to and later removed from the
        // activity binding, so it must not be replaced in between.
        listener = new ShareResultListener();
        sheet = new ShareSheet(binding.getApplicationContext());
        channel = new MethodChannel(binding.getBinaryMessenger(), "dev.fluttercommunity.plus/share");
        channel.setMethodCallHandler(new TaggedHandler(sheet, listener));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
        sheet = null;
        listener = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = binding;
        // Needs sheet and listener from onAttachedToEngine, which Flutter runs before any activity
        // attach.
        sheet.activity = binding.getActivity();
        binding.addActivityResultListener(listener);
    }

    @Override
    public void onDetachedFromActivity() {
        activityBinding.removeActivityResultListener(listener);
        // Cleared so the sheet holds no finished activity.
        sheet.activity = null;
        activityBinding = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }
}
