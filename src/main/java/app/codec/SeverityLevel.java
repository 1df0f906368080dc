/*
 * Declares no constants, so values() is empty; index would be fixed per constant.
 */
package app.codec;

/**
 * A level that ValueCodec sends by its index. The first commit names no constant of it, so none
 * is written.
 */
public enum SeverityLevel {
    ;

    public final int index;

    SeverityLevel(int index) {
        this.index = index;
    }
}
