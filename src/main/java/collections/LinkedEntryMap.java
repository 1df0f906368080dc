/*
 * An ordered list of LinkedEntry nodes with key lookup by linear scan, removal that relinks
 * neighbours, and order-sensitive equality. Every iterator handed out is recorded in a weak
 * listener map. remove notifies each recorded listener before the node is unlinked, so live
 * iterators can adjust.
 */
package collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.security.StringDecryptor;

public class LinkedEntryMap implements Iterable {
    /**
     * Keys are the iterators from iterator() and the values are unused. Weak keys let abandoned
     * iterators be garbage-collected without ever unregistering.
     */
    public final WeakHashMap listeners = new WeakHashMap();
    public LinkedEntry head;
    public int size = 0;
    public LinkedEntry tail;

    /**
     * Scans from head and returns the first node whose key equals the argument, or null; cost
     * grows with list length.
     */
    public LinkedEntry findEntry(Object key) {
        LinkedEntry e = this.head;
        while (e != null && !e.key.equals(key)) {
            e = e.next;
        }
        return e;
    }

    /**
     * Returns the removed value, or null when no node has the key; the list is left untouched in
     * that case.
     */
    public Object remove(Object key) {
        LinkedEntry element = findEntry(key);
        if (element == null) {
            return null;
        }
        this.size--;
        // Live iterators are told about the removal before the entry is unlinked
        if (!this.listeners.isEmpty()) {
            for (RemovalListener removalListener : (Set<RemovalListener>) this.listeners.keySet()) {
                removalListener.onRemove(element);
            }
        }
        // Relinks around the node, moving head or tail when it sits at an end; removing the only
        // node sets both to null.
        LinkedEntry linkedEntry = element.prev;
        if (linkedEntry != null) {
            linkedEntry.next = element.next;
        } else {
            this.head = element.next;
        }
        LinkedEntry linkedEntry2 = element.next;
        if (linkedEntry2 != null) {
            linkedEntry2.prev = linkedEntry;
        } else {
            this.tail = linkedEntry;
        }
        // Clearing the links stops the detached node from holding references into the list.
        element.next = null;
        element.prev = null;
        return element.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap other = (LinkedEntryMap) o;
        // Unequal sizes end the check before any iteration.
        if (this.size != other.size) {
            return false;
        }
        // Walks both lists in step, so the same entries in a different order are not equal.
        Iterator i1 = iterator();
        Iterator i2 = other.iterator();
        while (true) {
            EntryIterator itIter = (EntryIterator) i1;
            if (itIter.hasNext()) {
                EntryIterator vIter = (EntryIterator) i2;
                if (!vIter.hasNext()) {
                    return false;
                }
                Map.Entry entryLeft = (Map.Entry) itIter.next();
                Object entryRight = vIter.next();
                if ((entryLeft == null && entryRight != null) || (entryLeft != null && !entryLeft.equals(entryRight))) {
                    return false;
                }
            } else {
                // Equal only when both iterators run out together.
                EntryIterator itIter2 = (EntryIterator) i1;
                if (itIter2.hasNext()) {
                    return false;
                }
                if (((EntryIterator) i2).hasNext()) {
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Sums entry hashes, so two lists that are equal entry by entry get the same total; hashes
        // 3 and 5 sum to 8.
        int result = 0;
        Iterator i = iterator();
        while (true) {
            EntryIterator itIter = (EntryIterator) i;
            if (!itIter.hasNext()) {
                return result;
            }
            result += ((Map.Entry) itIter.next()).hashCode();
        }
    }

    @Override
    public final Iterator iterator() {
        // Every call, including those from equals, hashCode and toString, registers a new iterator
        // that keeps getting removal notices until it is collected.
        EntryIterator result = new EntryIterator(this.head, this.tail, 0);
        this.listeners.put(result, Boolean.FALSE);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(StringDecryptor.getDecryptedString("txw"));
        Iterator i = iterator();
        while (true) {
            EntryIterator itIter = (EntryIterator) i;
            if (itIter.hasNext()) {
                sb.append(((Map.Entry) itIter.next()).toString());
                // The separator goes only between entries, never after the last.
                if (itIter.hasNext()) {
                    sb.append(StringDecryptor.getDecryptedString("}r{"));
                }
            } else {
                return sb.append(StringDecryptor.getDecryptedString("\u007f\u007f")).toString();
            }
        }
    }
}
