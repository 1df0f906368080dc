/*
 * Immutable pair of long bounds, built from JSON or from a Parcel and written back with
 * SafeParcelWriter as ids 1 and 2, which TimeWindowCreator reads.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.security.StringDecryptor;


public final class TimeWindow implements SafeParcelable {

  public static final Parcelable.Creator<TimeWindow> CREATOR = new TimeWindowCreator();
  public final long validFrom;
  public final long validUntil;

  public TimeWindow(long validFrom, long validUntil) {
    this.validFrom = validFrom;
    this.validUntil = validUntil;
  }

  public static TimeWindow fromJson(JSONObject jsonObj) {
    // A null input and any JSONException, such as a missing key, both return null instead of
    // throwing, so callers must handle a null result.
    if (jsonObj == null) {
      return null;
    }
    try {
      long validFrom = jsonObj.getLong(StringDecryptor.getDecryptedString("zzq~"));
      long validUntil = jsonObj.getLong(StringDecryptor.getDecryptedString("zzq\u007f"));
      return new TimeWindow(validFrom, validUntil);
    } catch (JSONException e) {
      return null;
    }
  }

  @Override
  public final int describeContents() {
    // Nothing written here is a file descriptor, so no content flags are reported.
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(dest);
    // Ids 1 and 2 must match the cases in TimeWindowCreator.createFromParcel.
    SafeParcelWriter.writeLong(dest, 1, validFrom);
    SafeParcelWriter.writeLong(dest, 2, validUntil);
    SafeParcelWriter.finishObjectHeader(dest, start);
  }
}
