package app.activity;

import android.app.ActivityOptions;

/**
 * Static helpers for basic {@link ActivityOptions} creation.
 */
public final class ActivityOptionsHelper {

  private ActivityOptionsHelper() {
    // prevent instantiation.
  }

  /** Returns base activity options */
  public static ActivityOptions makeBasic() {
    // Each call returns a new options object that the caller may change.
    return ActivityOptions.makeBasic();
  }
}
