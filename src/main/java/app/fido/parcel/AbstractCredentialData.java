package app.fido.parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The base of the credential responses a FIDO2 credential carries: the two kinds of authenticator
 * response and the error response.
 */
public abstract class AbstractCredentialData extends AbstractSafeParcelable {
}
