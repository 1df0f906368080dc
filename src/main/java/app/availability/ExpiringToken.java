/*
 * Parcelable pair of a label and a long, where a stored value of -1 is replaced by the int level.
 * resolvedValue applies that rule, and equals, hashCode, toString and parcel field 3 all use the
 * resolved value rather than the raw one.
 */
package app.availability;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.security.StringDecryptor;


public final class ExpiringToken extends AbstractSafeParcelable {

  public static final Parcelable.Creator<ExpiringToken> CREATOR = new ValueHolderCreator();
  public final String label;
  public final int level;
  public final long value;

  /**
   * Level defaults to -1, so a value of -1 passed here resolves to -1.
   */
  public ExpiringToken(String label, long value) {
    this.label = label;
    this.value = value;
    this.level = -1;
  }

  public ExpiringToken(long value, String label, int level) {
    this.label = label;
    this.level = level;
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    // Labels compare null-safely, and levels are seen only through resolvedValue, so (value -1,
    // level 5) equals (value 5, level 9) under the same label.
    return o instanceof ExpiringToken && (this.label != null && this.label.equals(((ExpiringToken) o).label) || this.label == null && ((ExpiringToken) o).label == null) && this.resolvedValue() == ((ExpiringToken) o).resolvedValue();
  }

  @Override
  public final int hashCode() {
    Object[] values = new Object[2];
    Long resolved = this.resolvedValue();
    values[0] = this.label;
    values[1] = resolved;
    return Arrays.hashCode(values);
  }

  @Override
  public final String toString() {
    Objects.ToStringHelper builder = Objects.toStringHelper(this);
    builder.add(StringDecryptor.getDecryptedString("u"), this.label);
    builder.add(StringDecryptor.getDecryptedString("u\u007f"), this.resolvedValue());
    return builder.toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, this.label, false);
    // Field 2 holds the raw level while field 3 holds the resolved value, so a value of -1 is
    // written as the level.
    int level = this.level;
    SafeParcelWriter.writeInt(parcel, 2, level);
    long resolved = this.resolvedValue();
    SafeParcelWriter.writeLong(parcel, 3, resolved);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  /**
   * Returns the value, or the level when the value is -1.
   */
  public final long resolvedValue() {
    long stored = this.value;
    long resolved = stored;
    if (stored == -1L) {
      resolved = (long) this.level;
    }

    return resolved;
  }
}
