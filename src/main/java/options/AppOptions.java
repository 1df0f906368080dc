/*
 * Abstract base for a named app. Subclasses decide how release deletes it, and forName is the
 * static lookup.
 */
package options;

/**
 * A named app; release() deletes it. Looking one up is not in the first commit.
 */
public abstract class AppOptions {
    public static AppOptions forName(String name) {
        throw new UnsupportedOperationException("not in the first commit");
    }

    public abstract void release();
}
