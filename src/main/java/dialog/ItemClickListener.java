/*
 * Forwards a dialog list's item click to the onClickListener stored on the ThemedContext, passing
 * the clicked position.
 */
package dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a dialog list's item clicks to the builder's click listener.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ThemedContext source;
    public final DialogParams params;

    public ItemClickListener(ThemedContext source, DialogParams params) {
        this.source = source;
        this.params = params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // onClickListener must be set before a click arrives. The dialog argument is always null
        // here, and the view and id are not passed on.
        source.onClickListener.onClick(null, position);
    }
}
