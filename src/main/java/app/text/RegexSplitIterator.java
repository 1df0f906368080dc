/*
 * An iterator over the pieces of an input text split by a pattern. It holds the pattern, the
 * splitter and the input, all final; only the input has a concrete type.
 */
package app.text;

/**
 * The parts of a text split by a pattern; how it splits is not in the first commit.
 */
public final class RegexSplitIterator implements StringIterator {
    public final Object pattern;
    public final Object splitter;
    public final CharSequence input;

    public RegexSplitIterator(Object pattern, Object splitter, CharSequence input) {
        this.pattern = pattern;
        this.splitter = splitter;
        this.input = input;
    }

    @Override
    public boolean hasNext() {
        throw new UnsupportedOperationException("not in the first commit");
    }

    @Override
    public Object next() {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
