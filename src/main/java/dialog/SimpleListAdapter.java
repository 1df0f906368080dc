/*
 * An ArrayAdapter that shows each given item in the given row layout and text view.
 */
package dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The list adapter of a dialog list without one of its own.
 */
public class SimpleListAdapter extends ArrayAdapter<Object> {
    public SimpleListAdapter(Context context, int resource, int textViewId, Object[] objects) {
        // A null array is replaced by an empty one, so an absent item list gives an empty adapter.
        super(context, resource, textViewId, objects == null ? new Object[0] : objects);
    }
}
