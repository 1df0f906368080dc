/*
 * Dialog fragment that shows a supplied AlertDialog, or a lazily built empty one when none was
 * set, and forwards cancel events to an optional listener.
 */
package app.availability;

import com.google.android.gms.common.internal.Preconditions;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;


public final class ErrorDialogFragment extends DialogFragment {

  public DialogInterface.OnCancelListener cancelListener;
  public AlertDialog dialog;
  public AlertDialog fallbackDialog;

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    DialogInterface.OnCancelListener listener = this.cancelListener;
    if (listener != null) {
      listener.onCancel(dialogInterface);
    }
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog dialog = this.dialog;
    if (dialog == null) {
      // Without a supplied dialog, the fragment stops showing itself as a dialog. The empty
      // AlertDialog is still created once, cached in fallbackDialog and returned on later calls.
      // checkNotNull throws if the fragment has no activity.
      this.setShowsDialog(false);
      if (this.fallbackDialog == null) {
        Activity activity = this.getActivity();
        Preconditions.checkNotNull(activity);
        AlertDialog fallbackDialog = new AlertDialog.Builder(activity).create();
        this.fallbackDialog = fallbackDialog;
      }

      dialog = this.fallbackDialog;
    }

    return dialog;
  }
}
