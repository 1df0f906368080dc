package collections;

/**
 * Told by LinkedEntryMap.remove about an entry before it is unlinked.
 */
public interface RemovalListener {
    void onRemove(LinkedEntry entry);
}
