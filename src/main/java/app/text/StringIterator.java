package app.text;

import java.util.Iterator;

/**
 * Iterates over strings.
 */
public interface StringIterator extends Iterator<Object> {
}
