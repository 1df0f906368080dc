/*
 * Abstract parcelable credential whose subclasses supply a provider id, a sign-in method string
 * and a copy of themselves.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;


public abstract class AuthCredential3 extends AbstractSafeParcelable{
    public abstract String getProviderId();
    public abstract String getSignInMethod();
    public abstract AuthCredential3 copy();

}
