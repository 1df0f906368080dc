/*
 * Holds one account's profile fields and moves them between three forms: a JSON string (fromJson
 * and toJson), a Parcel written with SafeParcelWriter, and the ProfileInfo getters. Both JSON
 * methods use the same key strings, so toJson output can be fed back to fromJson. Null fields are
 * dropped on write and come back as empty strings on read. photoUri is a cached parse of photoUrl,
 * filled in by the constructor or on the first getPhotoUri call. JSON failures are logged and
 * rethrown as an unchecked exception.
 */
package app.user;

import mitt.NorthBank.LogHelper;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.zzaag;


import org.json.JSONException;
import org.json.JSONObject;

import app.security.StringDecryptor;


import app.auth.ProfileInfo;

public final class AccountInfo extends AbstractSafeParcelable implements ProfileInfo {

  public static final Parcelable.Creator<AccountInfo> CREATOR = new TaggedRecord();

  public String userId;
  public String displayName;
  public String email;
  public String photoUrl;
  /**
   * Derived from photoUrl only; it is never read from JSON or written to the parcel, so it is
   * rebuilt from photoUrl whenever it is needed.
   */
  public Uri photoUri;
  public String providerId;
  public String emailAddress;
  public boolean verified;
  public String tenantId;

  public AccountInfo(
      String userId,
      String displayName,
      String providerId,
      String emailAddress,
      String email,
      String photoUrl,
      boolean verified,
      String tenantId
  ) {
    this.userId = userId;
    this.displayName = displayName;
    this.email = email;
    this.photoUrl = photoUrl;
    this.providerId = providerId;
    this.emailAddress = emailAddress;
    // Skipping an empty url leaves photoUri null instead of holding a parsed empty Uri;
    // getPhotoUri repeats the same check later.
    if (!TextUtils.isEmpty(this.photoUrl)) {
      this.photoUri = Uri.parse(this.photoUrl);
    }
    this.verified = verified;
    this.tenantId = tenantId;
  }

  /**
   * Leaves every field at its Java default (null or false); getPhotoUri still derives photoUri if
   * photoUrl is assigned afterwards.
   */
  public AccountInfo() {

  }

  public static AccountInfo fromJson(String json) {
    try {
      JSONObject jsonObj = new JSONObject(json);
      // optString returns an empty string, not null, for a missing key, so an absent field never
      // leaves a null string in the result.
      String userId = jsonObj.optString(StringDecryptor.getDecryptedString("zzp}"));
      String displayName = jsonObj.optString(StringDecryptor.getDecryptedString("zzp~"));
      String email = jsonObj.optString(StringDecryptor.getDecryptedString("x}zy"));
      String photoUrl = jsonObj.optString(StringDecryptor.getDecryptedString("x}zt"));
      String providerId = jsonObj.optString(StringDecryptor.getDecryptedString("x}zx"));
      String emailAddress = jsonObj.optString(StringDecryptor.getDecryptedString("y\u007fp|"));
      // A missing value yields false.
      boolean verified = jsonObj.optBoolean(StringDecryptor.getDecryptedString("zzp\u007f"));
      String tenantId = jsonObj.optString(StringDecryptor.getDecryptedString("zzpx"));

      return new AccountInfo(userId, displayName, providerId, emailAddress, email, photoUrl, verified,
          tenantId);
    } catch (JSONException e) {
      LogHelper.log(StringDecryptor.getDecryptedString("zzpy"), StringDecryptor.getDecryptedString("zzpz"));
      // JSONException is checked and fromJson declares no throws clause, so wrapping it in zzaag
      // hands callers an unchecked exception instead.
      throw new zzaag(e);
    }
  }

  @Override
  public final String getDisplayName() {
    return userId;
  }

  @Override
  public final Uri getPhotoUri() {
    String photoUrl = this.photoUrl;
    // Lazy fill for instances built without the parsing constructor, such as the no-arg one; once
    // photoUri is set it is reused, even if photoUrl changes afterwards.
    if (!TextUtils.isEmpty(photoUrl) && this.photoUri == null) {
      this.photoUri = Uri.parse(photoUrl);
    }
    return this.photoUri;
  }

  @Override
  public final boolean isEmailVerified() {
    return verified;
  }

  @Override
  public final String getEmail() {
    return emailAddress;
  }

  @Override
  public final String getUid() {
    return providerId;
  }

  @Override
  public final String getProviderId() {
    return email;
  }

  @Override
  public final String getPhoneNumber() {
    return displayName;
  }

  public final String toJson() {
    JSONObject json = new JSONObject();
    try {
      // putOpt skips null values, so an account with no photoUrl, for example, produces JSON that
      // lacks that key entirely.
      json.putOpt(StringDecryptor.getDecryptedString("zzp}"), userId);
      json.putOpt(StringDecryptor.getDecryptedString("zzp~"), displayName);
      json.putOpt(StringDecryptor.getDecryptedString("x}zy"), email);
      json.putOpt(StringDecryptor.getDecryptedString("x}zt"), photoUrl);
      json.putOpt(StringDecryptor.getDecryptedString("x}zx"), providerId);
      json.putOpt(StringDecryptor.getDecryptedString("y\u007fp|"), emailAddress);
      // verified is a primitive, so it is always written, as either true or false.
      json.putOpt(StringDecryptor.getDecryptedString("zzp\u007f"), verified);
      json.putOpt(StringDecryptor.getDecryptedString("zzpx"), tenantId);
    } catch (JSONException e) {
      LogHelper.log(StringDecryptor.getDecryptedString("zzpy"), StringDecryptor.getDecryptedString("y\u007fp\u007f"));
      throw new zzaag(e);
    }
    return json.toString();
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // beginObjectHeader reserves a size slot, and finishObjectHeader back-fills it with the byte
    // length since start so that readers can skip the whole object; every write must sit between
    // the two calls.
    int start = SafeParcelWriter.beginObjectHeader(dest);
    // With writeNull false, a null string writes nothing for its id, so a reader keeps its own
    // default for that field.
    SafeParcelWriter.writeString(dest, 1, userId, false);
    SafeParcelWriter.writeString(dest, 2, displayName, false);
    SafeParcelWriter.writeString(dest, 3, email, false);
    SafeParcelWriter.writeString(dest, 4, photoUrl, false);
    SafeParcelWriter.writeString(dest, 5, providerId, false);
    SafeParcelWriter.writeString(dest, 6, emailAddress, false);
    // The boolean is stored as the int 1 or 0 under id 7.
    SafeParcelWriter.writeInt(dest, 7, verified ? 1 : 0);
    SafeParcelWriter.writeString(dest, 8, tenantId, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
