package app.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.security.StringDecryptor;
import app.session.UploadSession;

public final class LaunchRequest {

  public final Intent intent = new Intent(StringDecryptor.getDecryptedString("yxzu"));
  public final DefaultParams defaultParams = new DefaultParams();

  public ActivityOptions options;
  public final boolean shareIdentity;

  public LaunchRequest() {
    shareIdentity = true;
  }

  public UploadSession build() {
    Intent intent = this.intent;
    final String binderKey = StringDecryptor.getDecryptedString("}~ux}");
    // A binder extra is added only when absent, so an existing one is kept.
    if (!intent.hasExtra(binderKey)) {
      Bundle extra = new Bundle();
      extra.putBinder(binderKey, null);
      intent.putExtras(extra);
    }
    final String shareIdentityKey = StringDecryptor.getDecryptedString("}~ux|");
    intent.putExtra(shareIdentityKey, shareIdentity);
    final String modeKey = StringDecryptor.getDecryptedString("}~uxs");
    Bundle emptyExtras = new Bundle();
    intent.putExtras(emptyExtras);
    intent.putExtra(modeKey, 0);
    int version = Build.VERSION.SDK_INT;
    String intentReferrer = TaggedRecord.getReferrer();
    // The referrer goes into a nested bundle extra. An existing bundle is reused, so its other
    // entries survive.
    if (!TextUtils.isEmpty(intentReferrer)) {
      final String bundleExtraKey = StringDecryptor.getDecryptedString("yrv{");
      Bundle bundle;
      if (intent.hasExtra(bundleExtraKey)) {
        bundle = intent.getBundleExtra(bundleExtraKey);
      } else {
        bundle = new Bundle();
      }
      final String referrerKey = StringDecryptor.getDecryptedString("uyz|");
      // Only set the referrer when the bundle does not already carry one.
      if (!bundle.containsKey(referrerKey)) {
        bundle.putString(referrerKey, intentReferrer);
        intent.putExtra(bundleExtraKey, bundle);
      }
    }
    // On API 34 and above, options are created on demand and identity sharing is turned off. The
    // shareIdentity field only sets the intent extra above.
    if (version >= 34) {
      if (options == null) {
        options = ActivityOptionsHelper.makeBasic();
      }
      ActivityOptionsShareHelper.setShareIdentity(options, false);
    }
    // Below API 34, options stay null unless the caller set them, and then no bundle is passed.
    Bundle optionsBundle = options != null ? options.toBundle() : null;
    return new UploadSession(15, intent, optionsBundle);
  }
}
