package collections;

import java.util.Iterator;

/**
 * Walks a LinkedEntryMap chain from start to expectedEnd; kind 0 follows next links, any other
 * kind follows prev links. As a RemovalListener it steps past an entry that is removed while it
 * iterates, so removal during iteration neither skips nor repeats an entry.
 */
public final class EntryIterator implements Iterator, RemovalListener {
    public LinkedEntry expectedEnd;
    public LinkedEntry next;
    public final int kind;

    public EntryIterator(LinkedEntry start, LinkedEntry expectedEnd, int kind) {
        this.expectedEnd = expectedEnd;
        this.next = start;
        this.kind = kind;
    }

    private LinkedEntry forward(LinkedEntry entry) {
        return kind == 0 ? entry.next : entry.prev;
    }

    private LinkedEntry backward(LinkedEntry entry) {
        return kind == 0 ? entry.prev : entry.next;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        LinkedEntry result = next;
        next = (next == expectedEnd || expectedEnd == null) ? null : forward(next);
        return result;
    }

    @Override
    public void onRemove(LinkedEntry entry) {
        if (expectedEnd == entry && entry == next) {
            next = null;
            expectedEnd = null;
        }
        if (expectedEnd == entry) {
            expectedEnd = backward(expectedEnd);
        }
        if (next == entry) {
            next = (next == expectedEnd || expectedEnd == null) ? null : forward(next);
        }
    }
}
