package app.activity;

import android.app.ActivityOptions;

public final class ActivityOptionsShareHelper {

  private ActivityOptionsShareHelper() {
    // prevent instantiation.
  }

  /**
   * setShareIdentityEnabled exists only from API level 34, so callers must check the version
   * first.
   */
  public static void setShareIdentity(ActivityOptions options, boolean shareIdentity) {
    options.setShareIdentityEnabled(shareIdentity);
  }
}
