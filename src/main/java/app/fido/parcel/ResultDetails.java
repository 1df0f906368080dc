/*
 * Gives field 7 of a ResultData its own kind, which reads back as a fresh instance.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * The token binding of a sign request (ResultData id 7); see {@link ExtensionPart}.
 */
public final class ResultDetails extends ExtensionPart {
    public static final Parcelable.Creator<ResultDetails> CREATOR = creator(ResultDetails::new, ResultDetails[]::new);
}
