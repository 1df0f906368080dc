/*
 * A View subclass with only the context constructor; inflating from XML needs the AttributeSet
 * constructor as well.
 */
package app.embedding;

import android.content.Context;
import android.view.View;

/**
 * The view that hosts the Flutter UI.
 */
public class HostView extends View {
    public HostView(Context context) {
        super(context);
    }
}
