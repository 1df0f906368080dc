/*
 * Holds a non-empty list of distinct IntPair items, plus a tag, an extras list and a mutable
 * label, and parcels them for the TaggedRecordCreator in CREATOR. The constructor validates the
 * items before wrapping both lists as read-only views. equals, hashCode and toString then work
 * over all four fields.
 */
package app.location;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import app.security.StringDecryptor;

public final class PairCollection extends AbstractSafeParcelable {

    public static final Parcelable.Creator<PairCollection> CREATOR = new TaggedRecordCreator();
    /**
     * This ordering detects duplicate pairs during construction. The stored items keep the
     * caller's order, not the sorted order.
     */
    public static final IntPairComparator comparator = new IntPairComparator();
    public final List items;
    public final String tag;
    public final List extras;
    /**
     * label is the one non-final instance field, so it can change after construction, and any
     * change also changes equals and hashCode.
     */
    public String label;

    public PairCollection(ArrayList items, String tag, ArrayList extras, String label) {
        Preconditions.checkNotNull(items, StringDecryptor.getDecryptedString("}xq|z"));
        // A null or empty items list is rejected before the duplicate scan.
        Preconditions.checkArgument(!items.isEmpty(), StringDecryptor.getDecryptedString("}xq|y"));
        Iterator<IntPair> intPairIterator = items.iterator();
        TreeSet set = new TreeSet<IntPair>(comparator);
        // Every pair must be unique under the comparator
        while (intPairIterator.hasNext()) {
            IntPair intPair = intPairIterator.next();
            // TreeSet.add returns false for a pair that the comparator ranks equal to an earlier
            // one, which fails the check and puts that pair in the message.
            Preconditions.checkArgument(set.add(intPair), StringDecryptor.getDecryptedString("}xq|x") + intPair + StringDecryptor.getDecryptedString("{{q"));
        }
        // The lists are wrapped, not copied. Writes through this object are blocked, but later
        // changes to the caller's own lists still show through.
        this.items = Collections.unmodifiableList(items);
        this.tag = tag;
        // A null extras becomes an empty list, so extras is never null after construction.
        this.extras = extras == null ? Collections.emptyList() : Collections.unmodifiableList(extras);
        this.label = label;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // This uses an exact class match rather than instanceof; since the class is final, both
        // tests give the same result.
        if (object == null || PairCollection.class != object.getClass()) {
            return false;
        }
        PairCollection taggedRecord = (PairCollection) object;
        return Objects.equal(this.items, taggedRecord.items) && Objects.equal(this.tag, taggedRecord.tag) && Objects.equal(this.label, taggedRecord.label) && Objects.equal(this.extras, taggedRecord.extras);
    }

    @Override
    public final int hashCode() {
        // The hash folds items, tag, extras and label in that order, multiplying by 31 at each
        // step and counting a null as 0.
        int hash = this.items.hashCode() * 31;
        String tag = this.tag;
        if (tag != null) {
            hash += tag.hashCode();
        }
        int hash2 = (hash * 31) + (this.extras != null ? this.extras.hashCode() : 0);
        String label = this.label;
        return (hash2 * 31) + (label != null ? label.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String itemsText = String.valueOf(this.items);
        String extrasText = String.valueOf(this.extras);
        String label = this.label;
        int itemsLength = itemsText.length();
        int tagLength = String.valueOf(this.tag).length();
        // The initial capacity adds the lengths of the four field texts to fixed allowances for
        // the literal parts; StringBuilder grows if the estimate is too small.
        return new StringBuilder(itemsLength + 48 + tagLength + 12 + extrasText.length() + 18 + String.valueOf(label).length() + 1).append(StringDecryptor.getDecryptedString("}xq|\u007f")).append(itemsText).append(StringDecryptor.getDecryptedString("}xq|~")).append(this.tag).append(StringDecryptor.getDecryptedString("}xq|}")).append(extrasText).append(StringDecryptor.getDecryptedString("}xq||")).append(label).append(StringDecryptor.getDecryptedString("\u007f\u007f")).toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Items and extras go under ids 1 and 3 as typed lists, and tag and label go under ids 2
        // and 4 as strings.
        Preconditions.checkNotNull(parcel);
        i = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, this.items, false);
        SafeParcelWriter.writeString(parcel, 2, this.tag, false);
        SafeParcelWriter.writeTypedList(parcel, 3, this.extras, false);
        SafeParcelWriter.writeString(parcel, 4, this.label, false);
        SafeParcelWriter.finishObjectHeader(parcel, i);
    }
}
