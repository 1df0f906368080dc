package indexing;

/**
 * The type of SparseIndex.iterator; the code reads no member of it.
 */
public final class SparseIterator {
}
