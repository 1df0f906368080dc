/*
 * Lazily iterates over the sequence held by a FilterSpec or a MapSpec and yields only elements
 * whose Boolean test passes. In mode 0 it skips elements until the predicate result equals
 * matchValue. In mode 1 it checks one source element per step and ends at the first that fails,
 * like takeWhile. hasNext and next share a one-element lookahead in pending and state, so repeated
 * hasNext calls advance the source only once.
 */
package sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.security.StringDecryptor;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class FilteringIterator implements Iterator, KMappedMarker {
    /**
     * Obtained once, at construction, from the spec's sequence.
     */
    public final Iterator iterator;
    // -1: not yet computed, 0: exhausted, 1: pending element ready
    public int state;
    /**
     * Element found by lookahead, held until next hands it out.
     */
    public Object pending;
    /**
     * Typed as Sequence; cast to FilterSpec or MapSpec according to mode.
     */
    public final Sequence owner;
    /**
     * 0 for FilterSpec, 1 for MapSpec; any non-zero value takes the MapSpec path.
     */
    public final int mode;


    public FilteringIterator(FilterSpec filterSpec) {
        this.mode=0;
        this.owner = filterSpec;
        this.iterator = filterSpec.sequence.iterator();
        this.state = -1;
    }

    public FilteringIterator(MapSpec mapSpec) {
        this.mode=1;
        this.owner = mapSpec;
        this.iterator = mapSpec.sequence.iterator();
        this.state = -1;
    }


    /**
     * Example: with matchValue false, elements whose predicate returns true are skipped. Reaching
     * the end of the source sets state 0, which is final.
     */
    public void advanceFiltered() {
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            FilterSpec filterSpec = (FilterSpec) this.owner;
            // A non-Boolean predicate result throws ClassCastException, and a null result throws
            // NullPointerException on unboxing.
            if (((Boolean) filterSpec.predicate.invoke(next)).booleanValue() == filterSpec.matchValue) {
                this.pending = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    /**
     * Example: source 1,2,5,3 with test x<4 yields 1 and 2, then stops at 5 and never reaches 3,
     * because state 0 is never reset.
     */
    public void advanceMapped() {
        if (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            if (((Boolean) ((MapSpec) this.owner).function.invoke(next)).booleanValue()) {
                this.state = 1;
                this.pending = next;
                return;
            }
        }
        this.state = 0;
    }



    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                if (this.state == -1) {
                    advanceFiltered();
                }
                return this.state == 1;
            default:
                if (this.state == -1) {
                    advanceMapped();
                }
                return this.state == 1;
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                if (this.state == -1) {
                    advanceFiltered();
                }
                // An exhausted iterator throws rather than returning a stale pending value.
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object tmp = this.pending;
                this.pending = null;
                // Reset to -1 so the next hasNext or next pulls a fresh element.
                this.state = -1;
                return tmp;
            default:
                if (this.state == -1) {
                    advanceMapped();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object ret = this.pending;
                this.pending = null;
                this.state = -1;
                return ret;

        }
    }

    /**
     * Removal is unsupported in both modes.
     */
    @Override
    public void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException(StringDecryptor.getDecryptedString("~rwy"));
            default:
                throw new UnsupportedOperationException(StringDecryptor.getDecryptedString("~rwy"));


        }
    }
}
