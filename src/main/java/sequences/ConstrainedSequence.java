/*
 * A sequence exposing unwrap(); both shown implementations return their own instance.
 */
package sequences;

import kotlin.sequences.Sequence;

public interface ConstrainedSequence extends Sequence {
    public Sequence unwrap();
}
