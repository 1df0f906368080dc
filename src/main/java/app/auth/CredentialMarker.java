/*
 * Marker interface that adds no members to SafeParcelable.
 */
package app.auth;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public interface CredentialMarker extends SafeParcelable{
}
