/*
 * A value type around a single token string: equality, hashing and the string form all depend only
 * on that string.
 */
package app.prefs;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

import app.security.StringDecryptor;

public final class Token {

  public String token;

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof Token)) {
      return false;
    } else {
      Token other = (Token)o;
      // Objects.equal counts two null tokens as equal.
      return Objects.equal(this.token, other.token);
    }
  }

  @Override
  public final int hashCode() {
    // Hashing a one-element array gives a stable value even when the token is null.
    Object[] values = new Object[]{this.token};
    return Arrays.hashCode(values);
  }

  @Override
  public final String toString() {
    Objects.ToStringHelper helper = Objects.toStringHelper(this);
    String key = StringDecryptor.getDecryptedString("}\u007f{t");
    helper.add(key, this.token);
    return helper.toString();
  }
}
