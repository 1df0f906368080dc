package network;

/**
 * The type of SparseIndex.helper; the code reads no member of it.
 */
public final class NetworkInfoHelper {
}
