/*
 * Rebuilds a UserRecord from a SafeParcel stream. Each tagged field is read into a local variable
 * by its id, unknown ids are skipped, and the locals are then assigned onto a new UserRecord.
 * Nested AccountInfo, TimeWindow, OAuthCredential, SessionExtra and ProviderUserInfo values are
 * read through their own CREATORs.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import app.auth.OAuthCredential;
import app.auth.ProviderUserInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzahn;

import java.util.ArrayList;


public final class UserRecordCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Every local starts as null or false, so a field missing from the parcel leaves that default
    // on the record.
    zzahn userData = null;
    AccountInfo accountInfo = null;
    String refreshToken = null;
    String idToken = null;
    ArrayList<AccountInfo> arrayList = null;
    ArrayList<String> signInMethods = null;
    String tenantId = null;
    Boolean bool = null;
    TimeWindow timeWindow = null;
    boolean linkEnabled = false;
    OAuthCredential tokenData = null;
    SessionExtra sessionExtra = null;
    ArrayList<ProviderUserInfo> extraInfos = null;

    while (parcel.dataPosition() < end) {
      int r = parcel.readInt();
      // The char literals below are simply ids 8, 9, 10, 12 and 13.
      switch ((char) r) {
        case 1:
          userData =
              SafeParcelReader.createParcelable(parcel, r, zzahn.CREATOR);
          break;
        case 2:
          accountInfo =
              SafeParcelReader.createParcelable(parcel, r, AccountInfo.CREATOR);
          break;
        case 3:
          refreshToken = SafeParcelReader.createString(parcel, r);
          break;
        case 4:
          idToken = SafeParcelReader.createString(parcel, r);
          break;
        case 5:
          arrayList = SafeParcelReader.createTypedList(parcel, r, AccountInfo.CREATOR);
          break;
        case 6:
          signInMethods =
              SafeParcelReader.createStringList(parcel, r);
          break;
        case 7:
          tenantId = SafeParcelReader.createString(parcel, r);
          break;
        case '\b':
          // A zero-size field encodes a null Boolean; any non-zero int counts as true.
          bool = SafeParcelReader.readBooleanObject(parcel, r);
          break;
        case '\t':
          timeWindow =
                  SafeParcelReader.createParcelable(parcel, r, TimeWindow.CREATOR);
          break;
        case '\n':
          // Unlike id 8, this is a primitive boolean: an absent field means false, not null.
          linkEnabled = SafeParcelReader.readBoolean(parcel, r);
          break;
        case 11:
          tokenData =
              SafeParcelReader.createParcelable(parcel, r, OAuthCredential.CREATOR);
          break;
        case '\f':
          sessionExtra =
              SafeParcelReader.createParcelable(parcel, r, SessionExtra.CREATOR);
          break;
        case '\r':
          extraInfos =
              SafeParcelReader.createTypedList(parcel, r, ProviderUserInfo.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, r);
      }
    }
    // Throws if the loop stopped past the object's recorded end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    UserRecord userRecord = new UserRecord();
    userRecord.userData = userData;
    userRecord.accountInfo = accountInfo;
    userRecord.idToken = refreshToken;
    userRecord.refreshToken = idToken;
    userRecord.accountInfos = arrayList;
    userRecord.signInMethods = signInMethods;
    userRecord.tenantId = tenantId;
    userRecord.isNewUser = bool;
    userRecord.validity = timeWindow;
    userRecord.linkEnabled = linkEnabled;
    userRecord.credential = tokenData;
    userRecord.extra = sessionExtra;
    userRecord.providerUserInfos = extraInfos;
    return userRecord;
  }

  @Override
  public final Object[] newArray(int size) {
    return new UserRecord[size];
  }
}
