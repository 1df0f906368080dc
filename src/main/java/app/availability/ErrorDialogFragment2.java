/*
 * Dialog fragment that shows a caller-supplied AlertDialog, or falls back to an empty default one,
 * and forwards cancellation to an optional listener.
 */
package app.availability;

import com.google.android.gms.common.internal.Preconditions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;


public class ErrorDialogFragment2 extends DialogFragment {
    /**
     * Set by the caller; when it is null, cancelling the dialog notifies nobody.
     */
    public DialogInterface.OnCancelListener cancelListener = null;
    /**
     * Must be assigned before onCreateDialog runs, or the empty default dialog is shown instead.
     */
    public AlertDialog alertDialog = null;
    public AlertDialog defaultDialog;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = alertDialog;
        // Without a supplied dialog, showing as a dialog is turned off and a single default dialog
        // is built lazily and reused on later calls.
        if (dialog == null) {
            setShowsDialog(false);
            if (defaultDialog == null) {
                Context context = getContext();
                // Fails fast when the fragment has no context, because the builder needs one.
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
