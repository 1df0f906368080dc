/*
 * Only supplies a CREATOR built from its constructor and array constructor; all parceling lives in
 * ExtensionPart.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * A request extension (RequestOptions id 11); see {@link ExtensionPart}.
 */
public final class AttestationPreference extends ExtensionPart {
    public static final Parcelable.Creator<AttestationPreference> CREATOR = creator(AttestationPreference::new, AttestationPreference[]::new);
}
