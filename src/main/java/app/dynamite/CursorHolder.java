/*
 * kind is fixed at construction, while cursor stays null until assigned and can be replaced later.
 */
package app.dynamite;

import android.database.Cursor;

/**
 * Per thread, the provider's answer for the module being loaded; the load closes it when done.
 */
public final class CursorHolder {
    public final int kind;
    public Cursor cursor;

    public CursorHolder(int kind) {
        this.kind = kind;
    }
}
