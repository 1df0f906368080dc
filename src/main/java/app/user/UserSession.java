/*
 * Wraps a UserRecord together with a ProviderInfo2 and an OAuthCredential, and writes all three to
 * a Parcel as ids 1 to 3. The one-argument constructor derives the other two values from the
 * record, while the three-argument constructor takes them as given.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.auth.OAuthCredential;
import app.auth.UserRecordMarker;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.util.List;


public final class UserSession implements UserRecordMarker {

  public static final Parcelable.Creator<UserSession> CREATOR = new UserSessionCreator();

  public final UserRecord user;
  public final OAuthCredential tokenData;
  public ProviderInfo2 providerInfo;

  public UserSession(UserRecord userRecord) {
    // The record's accountInfos list must also be non-null, because its size is read without a
    // check.
    Preconditions.checkNotNull(userRecord);
    this.user = userRecord;
    List list = this.user.accountInfos;
    this.providerInfo = null;
    // The last account carrying a tenant id wins
    for (int i = 0; i < list.size(); i++) {
      if (!TextUtils.isEmpty(((AccountInfo) list.get(i)).tenantId)) {
        // The matching AccountInfo's displayName and tenantId feed ProviderInfo2, together with
        // the record's linkEnabled flag.
        this.providerInfo = new ProviderInfo2(((AccountInfo) list.get(i)).displayName,
            ((AccountInfo) list.get(i)).tenantId, userRecord.linkEnabled);
      }
    }
    // When no account has a tenant id, an empty list included, the fallback ProviderInfo2 is built
    // from linkEnabled alone.
    if (this.providerInfo == null) {
      this.providerInfo = new ProviderInfo2(userRecord.linkEnabled);
    }
    this.tokenData = userRecord.credential;
  }

  public UserSession(UserRecord userRecord, ProviderInfo2 providerInfo,
      OAuthCredential tokenData) {
    // Performs no null checks, unlike the one-argument constructor.
    this.user = userRecord;
    this.providerInfo = providerInfo;
    this.tokenData = tokenData;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    // A null value is skipped because writeNull is false, and readers then see that field as
    // absent.
    SafeParcelWriter.writeParcelable(dest, 1, user, flags, false);
    SafeParcelWriter.writeParcelable(dest, 2, providerInfo, flags, false);
    SafeParcelWriter.writeParcelable(dest, 3, tokenData, flags, false);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }

  @Override
  public final int describeContents() {
    return 0;
  }
}
