/*
 * Allows iteration at most once. The first iterator() call atomically takes the wrapped sequence
 * and clears it, and every later call throws IllegalStateException.
 */
package sequences;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import app.security.StringDecryptor;
import kotlin.sequences.Sequence;

public final class SingleUseSequence implements Sequence {
    public final AtomicReference source;

    public SingleUseSequence(Sequence source) {
        this.source = new AtomicReference(source);
    }

    @Override
    public Iterator iterator() {
        // getAndSet ensures that only one of two concurrent callers receives the sequence.
        Sequence sequence = (Sequence)this.source.getAndSet(null);
        if (sequence == null) {
            throw new IllegalStateException(StringDecryptor.getDecryptedString("xytx"));
        }
        return sequence.iterator();
    }

}
