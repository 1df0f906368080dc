/*
 * Plain mutable holder for one LatLng and three floats.
 */
package o3;


import com.google.android.gms.maps.model.LatLng;

public final class f_2 {
    public LatLng a;
    public float b;
    public float c;
    public float d;
}
