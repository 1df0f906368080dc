/*
 * params is created with each dialog; resolveTheme is static and needs only a Context.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;

/**
 * An alert dialog and its parts; resolveTheme takes an explicit theme as it is, else the context theme's alert dialog theme.
 */
public class DialogBuilder extends Dialog {
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context, int theme) {
        super(context, theme);
    }

    public static int resolveTheme(Context context, int theme) {
        // A resource id's top byte is its package id, which is non-zero for real resources, so
        // 0x7f0f0001 is returned as is while 0 falls back.
        if (((theme >>> 24) & 0xff) >= 1) {
            return theme;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }
}
