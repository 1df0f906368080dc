/*
 * Holds two prebuilt Lottie JsonReader option sets, one with a single name and one with four, so
 * selectName returns 0 or 0 to 3 on a match and -1 otherwise.
 */
package app.anim.parse;

import app.security.StringDecryptor;
import com.airbnb.lottie.parser.moshi.JsonReader.Options;

public final class ColorJsonKeys {
  public static final Options keys = Options.of(
          StringDecryptor.getDecryptedString("~~rt")
  );
  public static final Options colorKeys =
          Options.of(
                  StringDecryptor.getDecryptedString("}ys}s"), StringDecryptor.getDecryptedString("}ys}r"),
                  StringDecryptor.getDecryptedString("}ys}|"), StringDecryptor.getDecryptedString("~~r{"));
  private ColorJsonKeys() {
  }
}
