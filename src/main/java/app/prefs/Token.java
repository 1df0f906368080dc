package app.prefs;

import app.user.GradientSpec;

import com.google.android.gms.common.internal.w_2;

import java.util.Arrays;

import app.security.StringDecryptor;

public final class Token {

  public String token;

  /**
   * Equality and hashCode both depend only on token, keeping them consistent.
   */
  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof Token)) {
      return false;
    } else {
      Token other = (Token)o;
      return w_2.a(this.token, other.token);
    }
  }

  @Override
  public final int hashCode() {
    Object[] values = new Object[]{this.token};
    // A null token gives Arrays.hashCode of {null}, which is 31.
    return Arrays.hashCode(values);
  }

  @Override
  public final String toString() {
    GradientSpec helper = new GradientSpec(this);
    String key = StringDecryptor.getDecryptedString("}\u007f{t");
    helper.add(this.token, key);
    return helper.toString();
  }
}
