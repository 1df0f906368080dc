/*
 * RecycleListView has only a Context constructor here, while appcompat's also takes an
 * AttributeSet and has setHasDecor.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.widget.ListView;

/**
 * Stand-in for appcompat's alert controller (the project uses its list view type only; appcompat is not on the class path): RecycleListView is the dialog's list view.
 */
public class AlertController {
    public static class RecycleListView extends ListView {
        public RecycleListView(Context context) {
            super(context);
        }
    }
}
