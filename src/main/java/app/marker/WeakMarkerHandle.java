/*
 * Forwards marker changes to a MapCamera reached through a weak reference, so holding the handle
 * does not keep the marker alive. Every setter first reads the reference and returns without
 * effect once it is cleared; otherwise most call the MapCamera's delegate and rethrow its checked
 * RemoteException as the unchecked RuntimeRemoteException, while title and position go through
 * MapCamera methods. The visible field and id live in the handle only.
 */
package app.marker;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import maps.options.MapCamera;

import java.lang.ref.WeakReference;

/**
 * A {@link MarkerHandle} that holds its marker through a WeakReference.
 *
 * Once the marker has been garbage collected, calls to this handle do nothing.
 */
public final class WeakMarkerHandle implements MarkerHandle {
    public final WeakReference<MapCamera> markerRef;
    /**
     * Local flag, changed by setVisibleFlag only; setVisible leaves it untouched.
     */
    public boolean visible;

    public WeakMarkerHandle(MapCamera camera, boolean visible) {
        this.markerRef = new WeakReference<>(camera);
        this.visible = visible;
        // camera must be non-null, since getId is called on it here.
        String id = camera.getId();
        this.id = id;
    }

    /**
     * Marker id copied at construction, so it stays readable after the marker is collected.
     */
    public final String id;

    @Override
    public void setVisibleFlag(boolean v) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        // Once the marker is collected, the flag is no longer updated.
        this.visible = v;
    }

    @Override
    public void setAlpha(float alpha) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        try {
            m.delegate.zzC(alpha);
        } catch (RemoteException e) {
            // RemoteException is checked, and wrapping it lets the method keep the interface's
            // signature without a throws clause.
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void setAnchor(float anchorU, float anchorV) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        try {
            // anchorU then anchorV are passed unchanged, in the same order as in
            // setInfoWindowAnchor.
            m.delegate.zzq(anchorU, anchorV);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void setIcon(BitmapDescriptor icon) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        try {
            // icon must not be null, because its remote object is read before the call.
            m.delegate.zzt(icon.zza());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void setTitleAndSnippet(String title, String snippet) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        // The title is set before the snippet call, so if that call fails the title change
        // remains.
        m.setTitle(title);
        try {
            m.delegate.zzy(snippet);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        try {
            // Changes the marker itself; the handle's visible field is not updated.
            m.delegate.zzB(visible);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void setRotation(float rotation) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        try {
            m.delegate.zzp(rotation);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void setFlat(boolean flat) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        try {
            m.delegate.zzr(flat);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void setDraggable(boolean draggable) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        try {
            m.delegate.zzs(draggable);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void setInfoWindowAnchor(float anchorU, float anchorV) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        try {
            m.delegate.zzv(anchorU, anchorV);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void setPosition(LatLng position) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        // Position goes through MapCamera.setPosition, so no RemoteException is caught in this
        // method.
        m.setPosition(position);
    }

    @Override
    public void setZIndex(float zIndex) {
        MapCamera m = markerRef.get();
        if (m == null) {
            return;
        }
        try {
            m.delegate.zzx(zIndex);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
