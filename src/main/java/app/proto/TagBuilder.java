/*
 * A mutable builder; each FieldTag it builds takes the current tagNumber.
 */
package app.proto;

public final class TagBuilder {
    public int tagNumber;

    public final FieldTag buildTag() {
        return new FieldTag(this.tagNumber);
    }
}
