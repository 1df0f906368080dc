package i;

import android.view.View;

/**
 * Stand-in for a library internal under its shrunk name (the library keeps the field private): the state of
 * appcompat's window-decor action bar that its animator update listener reads; d is the action bar's container view.
 */
public class M_2 {
    public View d;
}
