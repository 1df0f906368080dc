/*
 * The key is immutable: withUid returns a new key with the other uid and the same sequence, and
 * leaves this key unchanged.
 */
package app.source;

/**
 * Identifies a media period: the uid of its period and the window sequence number.
 */
public final class PeriodKey {
    public final Object uid;
    public final long sequence;

    public PeriodKey(Object uid, long sequence) {
        this.uid = uid;
        this.sequence = sequence;
    }

    public PeriodKey withUid(Object newUid) {
        return new PeriodKey(newUid, sequence);
    }
}
