/*
 * Wraps another SourceHandle together with a Context; both references are final and stored exactly
 * as given, without null checks.
 */
package app.datasource;

import android.content.Context;

/**
 * A media data source that reads through the base source with the app's context.
 */
public final class ContextSource implements SourceHandle {
    public final Context context;
    public final SourceHandle base;

    public ContextSource(Context context, SourceHandle base) {
        this.context = context;
        this.base = base;
    }
}
