/*
 * Carries three texts and writes them into one length-prefixed SafeParcel object, leaving out any
 * that are null.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The entity a credential is for: its id, name and icon (ids 2 to 4).
 */
public final class EntityInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EntityInfo> CREATOR = new EntityInfoCreator();
    public final String id;
    public final String name;
    public final String icon;

    public EntityInfo(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader reserves the length slot that finishObjectHeader fills after the three
        // texts; the two calls must pair around the fields.
        int position = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, id, false);
        SafeParcelWriter.writeString(out, 3, name, false);
        SafeParcelWriter.writeString(out, 4, icon, false);
        SafeParcelWriter.finishObjectHeader(out, position);
    }
}
