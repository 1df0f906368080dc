/*
 * Lazily applies the MapSpec's function to each source element as next is called, with no
 * lookahead. hasNext simply delegates to the source iterator.
 */
package sequences;

import java.util.Iterator;

import app.security.StringDecryptor;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class MappingIterator implements Iterator, KMappedMarker {
    public final Iterator iterator;
    public final MapSpec owner;


    public MappingIterator(MapSpec mapSpec) {
        this.owner = mapSpec;
        this.iterator = mapSpec.sequence.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The function runs once per next call. At exhaustion, whatever the source's next throws
        // propagates unchanged.
        return this.owner.function.invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        // Removal is not supported.
        throw new UnsupportedOperationException(StringDecryptor.getDecryptedString("~rwy"));
    }
}
