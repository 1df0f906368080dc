/*
 * Holds the pieces an alert dialog is assembled from, as plain mutable fields that a builder fills
 * and the dialog setup reads. The list layouts default to the platform's one-line and
 * single-choice item layouts, and checkedItem defaults to -1.
 */
package dialog;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The parts of an alert dialog: title, icon, button, list and content, with the layouts its list uses.
 */
public class DialogParams {
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View customTitleView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public ImageView iconView;
    public CharSequence positiveButtonText;
    public Message positiveButtonMessage;
    public int listLayout;
    public int listItemLayout = android.R.layout.simple_list_item_1;
    public int singleChoiceItemLayout = android.R.layout.simple_list_item_single_choice;
    public ListAdapter adapter;
    /**
     * -1 means no list item starts out checked.
     */
    public int checkedItem = -1;
    public ListView listView;
    public View contentView;
    public boolean hasViewSpacing;
}
