/*
 * Accumulates points into a LatLngBounds. b widens a latitude range and a longitude range, and a
 * builds the bounds from the south-west corner (a, c) and the north-east corner (b, d). Latitude
 * starts as the empty range (+inf, -inf), so the first point sets both ends, and longitude stays
 * NaN until the first point arrives. Calling a before any point has been added throws
 * IllegalStateException.
 */
package o3;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.security.StringDecryptor;

public final class p_2 {
    public double a;
    public double b;
    public double c;
    public double d;

    public p_2() {
        a = Double.POSITIVE_INFINITY;
        b = Double.NEGATIVE_INFINITY;
        c = Double.NaN;
        d = Double.NaN;
    }

    public final LatLngBounds a() {
        boolean hasLongitude = !Double.isNaN(c);
        Preconditions.checkState(hasLongitude, StringDecryptor.getDecryptedString(""));
        LatLngBounds bounds = new LatLngBounds(new LatLng(a, c), new LatLng(b, d));
        return bounds;
    }

    public final void b(LatLng point) {
        Preconditions.checkNotNull(point, StringDecryptor.getDecryptedString(""));
        double minLatitude = this.a;
        double latitude = point.latitude;
        this.a = Math.min(minLatitude, latitude);
        this.b = Math.max(this.b, latitude);
        boolean noLongitude = Double.isNaN(this.c);
        double longitude = point.longitude;
        if (noLongitude) {
            this.c = longitude;
            this.d = longitude;
        } else {
            double west = this.c;
            double east = this.d;
            // the longitude lies outside the current range, which may wrap across 180 degrees
            if (west <= east ? !(west <= longitude) || !(longitude <= east)
                    : !(west <= longitude) && !(longitude <= east)) {
                Parcelable.Creator<LatLngBounds> creator = LatLngBounds.CREATOR;
                // widen on whichever side needs the smaller step
                if ((west - longitude + 360.0D) % 360.0D < (longitude - east + 360.0D) % 360.0D) {
                    // The west step is smaller, e.g. for range 10..20 and point 5 the steps are 5
                    // and 345, so west becomes 5.
                    this.c = longitude;
                } else {
                    // For range 10..20 and point -170, the west step is (10+170+360)%360=180 and
                    // the east step is (-170-20+360)%360=170, so east becomes -170 and the range
                    // now wraps through 180.
                    this.d = longitude;
                }
            }
        }
    }
}
