package app.anim.parse;

import app.security.StringDecryptor;
import app.user.GradientSpec;

public final class ColorJsonKeys {
  /**
   * A single-name table, so a match can only return index 0.
   */
  public static final GradientSpec keys = GradientSpec.of(
          StringDecryptor.getDecryptedString("~~rt")
  );
  /**
   * Four names kept apart from keys, so each lookup matches only its own set.
   */
  public static final GradientSpec colorKeys =
          GradientSpec.of(
                  StringDecryptor.getDecryptedString("}ys}s"), StringDecryptor.getDecryptedString("}ys}r"),
                  StringDecryptor.getDecryptedString("}ys}|"), StringDecryptor.getDecryptedString("~~r{"));
  private ColorJsonKeys() {
  }
}
