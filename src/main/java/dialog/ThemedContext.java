/*
 * Collects, field by field, what a dialog builder was given, together with the context and an
 * inflater made from it once at construction. ItemClickListener reads onClickListener from here
 * when a list item is clicked.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

/**
 * What an alert dialog is built from: the themed context and the title, icon, button, list and view set on the builder.
 */
public class ThemedContext {
    public final Context context;
    public final LayoutInflater inflater;
    public View customTitleView;
    public CharSequence title;
    public Drawable icon;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public ListAdapter adapter;
    public boolean isSingleChoice;
    /**
     * -1 means no item is preselected in a single-choice list.
     */
    public int checkedItem = -1;
    public DialogInterface.OnClickListener onClickListener;
    public View view;
    public DialogInterface.OnKeyListener keyListener;

    public ThemedContext(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
