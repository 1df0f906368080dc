/*
 * Mutable pair of long fields, both starting at zero.
 */
package app.session;

public final class SizePairBuilder {
    public long first = 0L;
    public long second = 0L;
}
