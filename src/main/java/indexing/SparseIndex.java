/*
 * Holds a capacity and a size limit fixed at construction, plus five int-keyed SparseArray tables
 * that are created empty. The iterator and helper fields start null and can be reassigned, while
 * the tables themselves are final references.
 */
package indexing;

import network.NetworkInfoHelper;

import android.util.SparseArray;

public final class SparseIndex {
    public final int capacity;
    public SparseIterator iterator;
    public final int sizeLimit;
    public final SparseArray valuesByIndex;
    public final SparseArray flagsByIndex;
    public final SparseArray timesByIndex;
    public final SparseArray sizesByIndex;
    public final SparseArray owners;
    public NetworkInfoHelper helper;

    public SparseIndex(int cap, int sizeLim) {
        this.capacity = cap;
        this.sizeLimit = sizeLim;
        this.valuesByIndex = new SparseArray();
        this.flagsByIndex = new SparseArray();
        this.timesByIndex = new SparseArray();
        this.sizesByIndex = new SparseArray();
        this.owners = new SparseArray();
    }
}
