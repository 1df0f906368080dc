/*
 * Rebuilds a TimeWindow from the layout that TimeWindow.writeToParcel produces, reading tagged
 * fields until the end position recorded in the object header.
 */
package app.user;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import android.os.Parcel;
import android.os.Parcelable;


public final class TimeWindowCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {

    int end = SafeParcelReader.validateObjectHeader(parcel);
    // A field missing from the parcel stays 0.
    long validFrom = 0L;
    long validUntil = 0L;
    while (parcel.dataPosition() < end) {
      int r = parcel.readInt();
      // The header int keeps the field id in its low 16 bits and the size above them; the char
      // cast keeps only the id, so 0x00080001 becomes 1.
      switch ((char) r) {
        case 1:
          validFrom = SafeParcelReader.readLong(parcel, r);
          break;
        case 2:
          validUntil = SafeParcelReader.readLong(parcel, r);
          break;
        default:
          // Unknown ids are skipped using their recorded size, so parcels that carry extra fields
          // can still be read.
          SafeParcelReader.skipUnknownField(parcel, r);
          break;
      }
    }
    // Throws if reading ran past the end recorded in the header.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new TimeWindow(validFrom, validUntil);
  }

  @Override
  public final Object[] newArray(int size) {
    return new TimeWindow[size];
  }
}
