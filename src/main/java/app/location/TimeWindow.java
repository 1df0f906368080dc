/*
 * Holds a start and an end time of day as hour and minute values, checked at construction, and
 * sends them across processes as SafeParcelable fields 1 to 4, which TimeWindowCreator reads back
 * through the same constructor. Equality and hashing both use all four values.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Arrays;

import app.security.StringDecryptor;

public final class TimeWindow extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TimeWindow> CREATOR = new TimeWindowCreator();

    public final int startHour;

    public final int startMinute;

    public final int endHour;
    public final int endMinute;

    public TimeWindow(int startHour, int startMinute, int endHour, int endMinute) {
        boolean nonZero = false;
        // Each check throws IllegalArgumentException with a decrypted message; the end is never
        // compared with the start, so a window such as 22:00 to 06:00 is accepted.
        Preconditions.checkArgument(startHour >= 0 && startHour <= 23, StringDecryptor.getDecryptedString("}xp{\u007f"));
        Preconditions.checkArgument(startMinute >= 0 && startMinute <= 59, StringDecryptor.getDecryptedString("}xp{~"));
        Preconditions.checkArgument(endHour >= 0 && endHour <= 23, StringDecryptor.getDecryptedString("}xp{}"));
        Preconditions.checkArgument(endMinute >= 0 && endMinute <= 59, StringDecryptor.getDecryptedString("}xp{|"));
        // After the range checks all four values are non-negative, so the sum is positive exactly
        // when one is non-zero: 0:00 to 0:00 is rejected, 0:00 to 0:01 passes. The sum is at most
        // 164, so it cannot overflow.
        if (startHour + startMinute + endHour + endMinute > 0) {
            nonZero = true;
        }
        Preconditions.checkArgument(nonZero, StringDecryptor.getDecryptedString("}xp{s"));
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity is checked first; otherwise only another TimeWindow with all four values equal
        // matches.
        if (this != obj) {
            if (obj instanceof TimeWindow) {
                TimeWindow timeWindow = (TimeWindow) obj;
                if (this.startHour != timeWindow.startHour || this.startMinute != timeWindow.startMinute || this.endHour != timeWindow.endHour || this.endMinute != timeWindow.endMinute) {
                    return false;
                }
                return true;
            }
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four values equals compares, so equal windows hash alike.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.startHour), Integer.valueOf(this.startMinute), Integer.valueOf(this.endHour), Integer.valueOf(this.endMinute)});
    }

    @Override
    public final String toString() {
        int startHour = this.startHour;
        int startMinute = this.startMinute;
        int endHour = this.endHour;
        int endMinute = this.endMinute;
        // The capacity is only a size hint from the digit counts plus fixed lengths; the builder
        // grows if the text is longer.
        StringBuilder sb = new StringBuilder(String.valueOf(startHour).length() + 50 + String.valueOf(startMinute).length() + 10 + String.valueOf(endHour).length() + 12 + String.valueOf(endMinute).length() + 1);
        sb.append(StringDecryptor.getDecryptedString("}xp{r"));
        sb.append(startHour);
        sb.append(StringDecryptor.getDecryptedString("}xpt{"));
        sb.append(startMinute);
        sb.append(StringDecryptor.getDecryptedString("}xptz"));
        sb.append(endHour);
        sb.append(StringDecryptor.getDecryptedString("}xpty"));
        sb.append(endMinute);
        sb.append(StringDecryptor.getDecryptedString("\u007f\u007f"));

        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNull(parcel);
        // Field ids 1 to 4 here must stay in step with the cases in TimeWindowCreator.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.startHour);
        SafeParcelWriter.writeInt(parcel, 2, this.startMinute);
        SafeParcelWriter.writeInt(parcel, 3, this.endHour);
        SafeParcelWriter.writeInt(parcel, 4, this.endMinute);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
