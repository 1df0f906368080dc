/*
 * Prebuilds two Lottie option sets for selectName: keys holds nine names, matched as indices 0 to
 * 8 in the listed order, and pointKeys holds two, matched as 0 and 1. As static finals they are
 * built once at class load rather than on every parse.
 */
package app.anim.parse;

import app.security.StringDecryptor;
import com.airbnb.lottie.parser.moshi.JsonReader.Options;

public final class LayerJsonKeys {
  public static final Options keys =
          Options.of(
                  StringDecryptor.getDecryptedString("}ys|\u007f"),
                  StringDecryptor.getDecryptedString("~\u007f{u"),
                  StringDecryptor.getDecryptedString("xzvx"),
                  StringDecryptor.getDecryptedString("xzqu"),
                  StringDecryptor.getDecryptedString("}ys|r"),
                  StringDecryptor.getDecryptedString("}ys}{"),
                  StringDecryptor.getDecryptedString("}ys}z"),
                  StringDecryptor.getDecryptedString("}ys|x"),
                  StringDecryptor.getDecryptedString("xzq~"));

  public static final Options pointKeys =
          Options.of(StringDecryptor.getDecryptedString("xzqt"), StringDecryptor.getDecryptedString("}~w"));

  private LayerJsonKeys() {
  }
}
