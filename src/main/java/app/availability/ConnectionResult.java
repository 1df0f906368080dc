/*
 * Holds the outcome of a connection attempt as a parcelable value: a status code, an optional
 * PendingIntent that can resolve it, an optional message and a version number. errorString turns a
 * status code into a label, and toString uses it so the code prints as that label. equals and
 * hashCode look only at the status code, intent and message, so two results that differ only in
 * version count as equal. writeToParcel writes all four fields under fixed field ids.
 */
package app.availability;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import app.callbacks.Strings;

import app.security.StringDecryptor;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;


/**
 * Result of a connection attempt: a status code with an optional resolution intent and message.
 */
public final class ConnectionResult extends AbstractSafeParcelable {

  /**
   * Shared result with status code 0; the one-argument constructor gives it version 1 and no
   * intent or message.
   */
  public static final ConnectionResult defaultInstance = new ConnectionResult(0);

  public static final Parcelable.Creator<ConnectionResult> CREATOR = new ConnectionResultCreator();

  public final int version;

  public final int statusCode;

  /**
   * PendingIntent to launch an activity to resolve this connection result. May be null.
   */
  public final PendingIntent pendingIntent;
  public final String detailMessage;

  /**
   * Both convenience constructors fix the version at 1 and leave the message null.
   */
  public ConnectionResult(int resultCode) {
    this(1, resultCode, null, null);
  }

  public ConnectionResult(int resultCode, PendingIntent pendingIntent) {
    this(1, resultCode, pendingIntent, null);
  }

  public ConnectionResult(int version, int statusCode, PendingIntent pendingIntent, String detailMessage) {
    this.version = version;
    this.statusCode = statusCode;
    this.pendingIntent = pendingIntent;
    this.detailMessage = detailMessage;
  }

  /**
   * Maps a status code to a label from StringDecryptor, one per listed code. The switch is split
   * in two: the outer switch handles codes -1 to 11, and every other code drops into the inner
   * switch, which lists 13 to 24, 99 and 1500. Code 12 is in neither list, so like any unlisted
   * value it reaches the inner default.
   */
  public static String errorString(int code) {
    String name;
    switch (code) {
      case -1:
        name = StringDecryptor.getDecryptedString("}~u{");
        break;
      case 0:
        name = StringDecryptor.getDecryptedString("}}qu");
        break;
      case 1:
        name = StringDecryptor.getDecryptedString("yxu}");
        break;
      case 2:
        name = StringDecryptor.getDecryptedString("yxu|");
        break;
      case 3:
        name = StringDecryptor.getDecryptedString("yxtu");
        break;
      case 4:
        name = StringDecryptor.getDecryptedString("yxtt");
        break;
      case 5:
        name = StringDecryptor.getDecryptedString("yxt{");
        break;
      case 6:
        name = StringDecryptor.getDecryptedString("yxtz");
        break;
      case 7:
        name = StringDecryptor.getDecryptedString("x|{{");
        break;
      case 8:
        name = StringDecryptor.getDecryptedString("\u007fswy");
        break;
      case 9:
        name = StringDecryptor.getDecryptedString("yxty");
        break;
      case 10:
        name = StringDecryptor.getDecryptedString("yxtx");
        break;
      case 11:
        name = StringDecryptor.getDecryptedString("yxt\u007f");
        break;
      default:
        switch (code) {
          case 13:
            name = StringDecryptor.getDecryptedString("yxt~");
            break;
          case 14:
            name = StringDecryptor.getDecryptedString("}}{{");
            break;
          case 15:
            name = StringDecryptor.getDecryptedString("yxt}");
            break;
          case 16:
            name = StringDecryptor.getDecryptedString("yxt|");
            break;
          case 17:
            name = StringDecryptor.getDecryptedString("yxwu");
            break;
          case 18:
            name = StringDecryptor.getDecryptedString("yxwt");
            break;
          case 19:
            name = StringDecryptor.getDecryptedString("yxw{");
            break;
          case 20:
            name = StringDecryptor.getDecryptedString("yxwz");
            break;
          case 21:
            name = StringDecryptor.getDecryptedString("yxwy");
            break;
          case 22:
            name = StringDecryptor.getDecryptedString("yxwx");
            break;
          case 23:
            name = StringDecryptor.getDecryptedString("yxw\u007f");
            break;
          case 24:
            name = StringDecryptor.getDecryptedString("yxw~");
            break;
          case 99:
            name = StringDecryptor.getDecryptedString("yxu\u007f");
            break;
          case 1500:
            name = StringDecryptor.getDecryptedString("yxu~");
            break;
          default:
            // Unlisted codes, for example 12 or 42, are passed to Strings.concat between two
            // decrypted pieces, so the number itself appears in the result.
            name = Strings.concat(StringDecryptor.getDecryptedString("yxw}"), code, StringDecryptor.getDecryptedString("~{r"));
            break;
        }
    }

    return name;
  }

  @Override
  public final boolean equals(Object o) {
    boolean result;
    if (o == this) {
      result = true;
    } else {
      // The labeled block sets result to true and breaks out only when the type, status code,
      // intent and message all match; every other path falls through to false.
      check: {
        if (o instanceof ConnectionResult) {
          ConnectionResult other = (ConnectionResult) o;
          if (this.statusCode == other.statusCode) {
            PendingIntent ownIntent = this.pendingIntent;
            PendingIntent otherIntent = other.pendingIntent;
            if (Objects.equal(ownIntent, otherIntent) && Objects.equal(this.detailMessage, other.detailMessage)) {
              result = true;
              break check;
            }
          }
        }

        result = false;
      }
    }

    return result;
  }

  @Override
  public final int hashCode() {
    // Hashes the same three fields that equals compares, boxing the status code so it fits the
    // Object array; version stays out so that equal objects hash alike.
    Integer code = this.statusCode;
    return Arrays.hashCode(new Object[]{code, this.pendingIntent, this.detailMessage});
  }

  @Override
  public final String toString() {
    Objects.ToStringHelper builder = Objects.toStringHelper(this);
    // The status code is shown through errorString rather than as a raw number; the keys are
    // decrypted strings.
    builder.add(StringDecryptor.getDecryptedString("yxux"), errorString(this.statusCode));
    builder.add(StringDecryptor.getDecryptedString("}ss~"), this.pendingIntent);
    builder.add(StringDecryptor.getDecryptedString("~|"), this.detailMessage);
    return builder.toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // beginObjectHeader returns the header position, which finishObjectHeader needs to back-fill
    // the object's length, so the two calls must bracket all the writes.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, this.version);
    SafeParcelWriter.writeInt(parcel, 2, this.statusCode);
    // The false flag means a null intent or message is skipped rather than written as an explicit
    // null entry.
    SafeParcelWriter.writeParcelable(parcel, 3, this.pendingIntent, flags, false);
    SafeParcelWriter.writeString(parcel, 4, this.detailMessage, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
