/*
 * An immutable pair: both fields are final and set only by the constructor, and either may be
 * null.
 */
package app.channel;

import android.content.Context;

/**
 * A context with its binding options.
 */
public final class ContextBinding {
    public final Context context;
    public final BindingOptions options;

    public ContextBinding(Context context, BindingOptions options) {
        this.context = context;
        this.options = options;
    }
}
