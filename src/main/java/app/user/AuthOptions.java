/*
 * Plain holder of sign-in options on top of AuthOptionsBase; both flags start false and both
 * strings start null.
 */
package app.user;

import app.auth.AuthOptionsBase;

public final class AuthOptions extends AuthOptionsBase {

  public boolean newUser;
  public String idToken;
  public String email;
  public boolean linkEnabled;

  public AuthOptions() {
    this.linkEnabled = false;
    this.newUser = false;
  }
}
