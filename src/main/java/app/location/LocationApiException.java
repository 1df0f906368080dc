/*
 * Exception with only a no-argument constructor, which passes 0 to its superclass.
 */
package app.location;

public final class LocationApiException extends com.google.android.gms.common.api.u_2 {
	public LocationApiException() {
		super(0);
	}
}
