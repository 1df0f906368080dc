/*
 * Carries what is needed to finish a sign-in that takes a MultiFactorAssertion: two lists of
 * credential entries, a pending AuthRequest, the name of the FirebaseApp to use, and the
 * UserRecord involved. getProviders merges both lists into one. submit resolves FirebaseAuth
 * through appName and forwards the assertion together with the request's token. The object is
 * written to a Parcel under field ids 1 to 6.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.auth.OAuthCredential;
import app.auth.ProviderRequest;
import app.auth.CredentialResult;
import app.auth.ProviderResult;
import app.auth.TokenCredential;
import app.auth.OtpCredential;
import app.auth.AuthResultHandler;
import app.callbacks.ExtensionBridge;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.MultiFactorAssertion;

import java.util.ArrayList;
import java.util.Iterator;

import android.os.Parcel;
import android.os.Parcelable;

import app.security.StringDecryptor;


public final class ProviderSignIn extends ProviderRequest {

  public static final Parcelable.Creator<ProviderSignIn> CREATOR =
      new ResultCreator();

  /**
   * Elements must be TokenCredential instances, because getProviders casts each one.
   */
  public final ArrayList userInfos;
  public final AuthRequest signInProvider;
  public final String appName;
  public final OAuthCredential tokenData;
  public final UserRecord userRecord;
  /**
   * Elements must be OtpCredential instances, for the same reason.
   */
  public final ArrayList extraInfos;

  public ProviderSignIn(
      ArrayList providers,
      AuthRequest verifyPhoneNumberRequest,
      String tenantId,
      OAuthCredential tokenData,
      UserRecord userRecord,
      ArrayList sessionInfos) {
    // These checks throw at construction time, so later methods can rely on userInfos,
    // signInProvider, appName and extraInfos being set; tokenData and userRecord may still be
    // null.
    Preconditions.checkNotNull(providers);
    this.userInfos = providers;
    Preconditions.checkNotNull(verifyPhoneNumberRequest);
    this.signInProvider = verifyPhoneNumberRequest;
    // The value passed as tenantId becomes appName and is later looked up as a FirebaseApp name in
    // getAuth, so it must not be empty.
    Preconditions.checkNotEmpty(tenantId);
    this.appName = tenantId;
    this.tokenData = tokenData;
    this.userRecord = userRecord;
    Preconditions.checkNotNull(sessionInfos);
    this.extraInfos = sessionInfos;
  }

  @Override
  public final ArrayList getProviders() {
    // Builds a fresh list on each call, with all userInfos entries first and then all extraInfos
    // entries; for example, 2 and 1 entries give a 3-element list in that order. An element of the
    // wrong type fails here with ClassCastException.
    ArrayList providers = new ArrayList();
    Iterator providersIterator = this.userInfos.iterator();
    while (providersIterator.hasNext()) {
      providers.add((TokenCredential) providersIterator.next());
    }
    Iterator surrogateProvidersIterator = this.extraInfos.iterator();
    while (surrogateProvidersIterator.hasNext()) {
      providers.add((OtpCredential) surrogateProvidersIterator.next());
    }
    return providers;
  }

  @Override
  public final Task submit(MultiFactorAssertion credential) {
    // Resolved before the checks below, so an unknown appName fails even when the credential is
    // also invalid.
    FirebaseAuth firebaseAuth = getAuth();
    Preconditions.checkNotNull(credential);

    AuthRequest verifyPhoneNumberRequest = this.signInProvider;
    Preconditions.checkNotNull(verifyPhoneNumberRequest);

    // Only two assertion types are accepted; both need a non-empty token on the pending request
    // and attach an AuthResultHandler bound to the same FirebaseAuth.
    if (credential instanceof CredentialResult) {
      CredentialResult phoneAuthCredential = (CredentialResult) credential;
      String token = verifyPhoneNumberRequest.token;
      Preconditions.checkNotEmpty(token);
      AuthResultHandler handler = new AuthResultHandler(firebaseAuth);
      return firebaseAuth.e.zza(firebaseAuth.a, this.userRecord, phoneAuthCredential, token, handler).continueWithTask(new ExtensionBridge(this, 13));
    }

    if (credential instanceof ProviderResult) {
      ProviderResult providerAuthCredential = (ProviderResult) credential;
      String token = verifyPhoneNumberRequest.token;
      Preconditions.checkNotEmpty(token);
      // This branch also forwards firebaseAuth.k, which the first branch does not pass.
      String authExtra = firebaseAuth.k;
      AuthResultHandler handler = new AuthResultHandler(firebaseAuth);
      return firebaseAuth.e.zza(firebaseAuth.a, this.userRecord, providerAuthCredential, token, authExtra,
          handler).continueWithTask(new ExtensionBridge(this, 13));
    }

    // Every other MultiFactorAssertion type ends here.
    throw new IllegalArgumentException(StringDecryptor.getDecryptedString("zzq{"));
  }

  public final FirebaseAuth getAuth() {
    // FirebaseApp.getInstance throws IllegalStateException when no app with that name has been
    // initialised.
    return FirebaseAuth.getInstance(FirebaseApp.getInstance(this.appName));
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Ids 1 to 6 follow the constructor's field order; a null tokenData or userRecord is omitted
    // because writeNull is false.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeTypedList(dest, 1, this.userInfos, false);
    SafeParcelWriter.writeParcelable(dest, 2, this.signInProvider, flags, false);
    SafeParcelWriter.writeString(dest, 3, this.appName, false);
    SafeParcelWriter.writeParcelable(dest, 4, this.tokenData, flags, false);
    SafeParcelWriter.writeParcelable(dest, 5, this.userRecord, flags, false);
    SafeParcelWriter.writeTypedList(dest, 6, this.extraInfos, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
