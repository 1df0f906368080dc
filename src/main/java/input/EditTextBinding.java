/*
 * Immutable holder of one EditText, so the field reference cannot be swapped after construction.
 */
package input;

import android.widget.EditText;

/**
 * A text field bound to its input handling.
 */
public final class EditTextBinding {
    public final EditText textView;

    public EditTextBinding(EditText textView) {
        this.textView = textView;
    }
}
