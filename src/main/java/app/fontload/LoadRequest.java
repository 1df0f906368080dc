/*
 * A mutable holder whose only state is one public Android Context.
 */
package app.fontload;

import android.content.Context;

/**
 * A font load request and its context.
 */
public class LoadRequest {
    public Context context;
}
