package app.availability;

import com.google.android.gms.common.internal.Preconditions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.v_2;


/**
 * Shows the supplied dialog, or an empty default one, and forwards cancel events to
 * cancelListener.
 */
public class ErrorDialogFragment2 extends v_2 {
    public DialogInterface.OnCancelListener cancelListener = null;
    public AlertDialog alertDialog = null;
    public AlertDialog defaultDialog;

    @Override
    public final Dialog g0() {
        Dialog dialog = alertDialog;
        // Without a supplied dialog, O0 is cleared and a single default dialog is built lazily and
        // reused on later calls.
        if (dialog == null) {
            O0 = false;
            if (defaultDialog == null) {
                Context context = y();
                Preconditions.checkNotNull(context);
                defaultDialog = new AlertDialog.Builder(context).create();
            }
            dialog = defaultDialog;
        }
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = cancelListener;
        if(onCancelListener != null)
            onCancelListener.onCancel(dialogInterface);
    }
}
