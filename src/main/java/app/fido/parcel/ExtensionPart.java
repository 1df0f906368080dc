/*
 * Gives field-less parcel parts a common shape. Writing emits an empty object, and the shared
 * creator skips every field of an incoming object and returns a fresh instance. Instances compare
 * by class alone, so a part written and read back equals the one written.
 */
package app.fido.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.function.Supplier;

/**
 * A part of a request or of a credential's client outputs that the code only passes on: what it
 * holds is not named anywhere in the first commit, so it parcels as an empty object and reads
 * back (skipping whatever fields a writer put in) as a new one of its kind. Parts of one kind are
 * equal.
 */
public abstract class ExtensionPart extends AbstractSafeParcelable {
    @Override
    public boolean equals(Object other) {
        // An exact class match, not instanceof, keeps parts of two different subclasses unequal.
        return other != null && other.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        // Matches equals: equal parts share a class and so share a hash.
        return getClass().hashCode();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }

    static <T extends ExtensionPart> Parcelable.Creator<T> creator(Supplier<T> make, java.util.function.IntFunction<T[]> array) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel parcel) {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    // Each header gives its field's size, so the field is skipped unread. A size
                    // running past end leaves the position beyond it, and ensureAtEnd then fails.
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return make.get();
            }

            @Override
            public T[] newArray(int size) {
                return array.apply(size);
            }
        };
    }
}
