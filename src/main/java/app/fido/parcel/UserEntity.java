/*
 * Makes request part 3 a separate kind that reads back empty from any parcel.
 */
package app.fido.parcel;

import android.os.Parcelable;

/**
 * A request extension (RequestOptions id 3); see {@link ExtensionPart}.
 */
public final class UserEntity extends ExtensionPart {
    public static final Parcelable.Creator<UserEntity> CREATOR = creator(UserEntity::new, UserEntity[]::new);
}
